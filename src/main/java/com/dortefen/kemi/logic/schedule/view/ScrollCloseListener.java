package com.dortefen.kemi.logic.schedule.view;

class ScrollCloseListener implements com.nineoldandroids.a.b {

	final MyScrollView scrollView;

	ScrollCloseListener(MyScrollView view) {
		this.scrollView = view;
	}

	@Override
	public void a(com.nineoldandroids.a.a arg0) {
		// Sets the view's touching flag.
		scrollView.touching = true;
	}

	@Override
	public void d(com.nineoldandroids.a.a arg0) {

	}

	@Override
	public void b(com.nineoldandroids.a.a arg0) {
		// Clears the flag and records the view as closed.
		scrollView.touching = false;
		scrollView.status = MyScrollView.Status.Close;
	}

	@Override
	public void c(com.nineoldandroids.a.a arg0) {

	}

}
