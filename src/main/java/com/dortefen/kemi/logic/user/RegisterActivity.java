/*
 * Hosts the register or reset-password flow in one RegisterFragment inside a pager that ignores
 * touch, chosen by the type extra (1 means reset password and also passes on the phoneNum extra).
 * After setup, onCreate posts message 1 to RegisterHandler, which registers a
 * RegisterPreDrawListener; on the next pre-draw pass that listener captures blurImage and hands
 * the bitmap to blurView, which writes a blurred copy back as the view's background. The pager's
 * scroll animation is slowed through reflection, and finish plays a drop animation.
 */
package com.dortefen.kemi.logic.user;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.user.adapter.RegistViewpagerAdapter;
import com.dortefen.kemi.logic.user.fragment.RegisterFragment;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.view.NoTouchViewPager.FixedSpeedScroller;
import com.dortefen.mislibs.view.NoTouchViewPager.NoTouchViewpager;
import com.dortefen.mislibs.view.blur.BlurUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * ClassName:RegisterActivity
 * Function: 注册页面,包括注册(modes:0)和找回密码 (modes:1)
 */
public class RegisterActivity extends BaseActivity {

    private static final int MODE_FORGET_PASSWORD = 1;
    private List<Fragment> fragments;
    private RegistViewpagerAdapter pagerAdapter;
    private int type;
    private NoTouchViewpager viewPager;
    private String phoneNum;
    /**
     * Built in a field initializer, so it binds to the looper of the thread creating the activity.
     */
    Handler handler = new RegisterHandler(this);
    private FixedSpeedScroller scroller;
    ImageView blurImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        type = getIntent().getIntExtra("type", 0);// type 0标识注册 1标识找回密码
        phoneNum = getIntent().getStringExtra("phoneNum");
        initViews();
        initFragments();
        // Posting rather than calling scheduleBlur directly defers it until the message is
        // handled, after onCreate returns.
        handler.sendEmptyMessage(1);
    }

    private void initViews() {
        blurImage = (ImageView) findViewById(R.id.register_activity_blur_image);
        viewPager = (NoTouchViewpager) findViewById(R.id.regist_vp);
    }

    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        RegisterFragment r = new RegisterFragment();
        // Only reset-password mode gets the phone number; register mode leaves it unset.
        if (type == MODE_FORGET_PASSWORD) {
            r.setPhone(phoneNum);
        }
        r.setMode(type);
        fragments.add(r);
        pagerAdapter = new RegistViewpagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        setScrollSpeed();
    }

    void scheduleBlur() {
        // Waiting for a pre-draw pass means blurImage has been measured and laid out before
        // blurView reads its size and position.
        blurImage.getViewTreeObserver().addOnPreDrawListener(new RegisterPreDrawListener(this));
    }

    /**
     * 设置Viewpager 的切换速度
     */
    private void setScrollSpeed() {
        try {
            Field mScroller = null;
            // 下面的代码希望能够得到ViewPager中的私有变量
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new FixedSpeedScroller(this, new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (scroller != null) {
            scroller.setDuration(400);
        }


    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void blurView(Bitmap bkg, View view) {
        float scaleFactor = 8;//原图和模糊图比例
        float radius = 2;//模糊半径,大的话，可以是view更“糊”
        // The overlay is an eighth of the view's measured size: a 1080 by 1920 view gives a 135 by
        // 240 bitmap, so the blur works on far fewer pixels.
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);

        //平移到要模糊的界面
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        //缩小绘制，使用双线性过滤
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        //将不规则view用矩形截取,在canvas上画出来
        canvas.drawBitmap(bkg, 0, 0, paint);


        Bitmap blurBitmap = BlurUtil.doBlur(overlay, (int) radius, true);
        // View.setBackground exists from API 16 on, matching the JELLY_BEAN target above.
        view.setBackground(new BitmapDrawable(getResources(), blurBitmap));
        blurImage.setVisibility(View.VISIBLE);
    }

    public int getType() {
        return type;
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the blurred image as the screen leaves; the pending transition set right after
        // finish picks the drop animations.
        blurImage.setVisibility(View.INVISIBLE);
        overridePendingTransition(R.anim.drop_up_in, R.anim.drop_down_out);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
