package com.dortefen.kemi.logic.schedule.view;

class ScrollOpenListener implements com.nineoldandroids.a.b {

	final MyScrollView scrollView;

	ScrollOpenListener(MyScrollView view) {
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
		// Clears the flag and records the view as open.
		scrollView.touching = false;
		scrollView.status = MyScrollView.Status.Open;
	}

	@Override
	public void c(com.nineoldandroids.a.a arg0) {

	}

}
