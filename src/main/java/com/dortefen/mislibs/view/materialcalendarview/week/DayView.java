/*
 * Draws one day cell. The TextView text is only a short placeholder that carries decoration spans;
 * onDraw paints the formatted day number, the lunar text and an optional ring for today straight
 * onto the canvas. The background is a state list of circle shapes (filled when checked, filled or
 * rippling when pressed, transparent otherwise), unless a custom selected drawable replaces it.
 * onMeasure stores the size that both onDraw and CircleShape use to find the centre, so nothing is
 * centred correctly before the first measure pass. applyDecoration sets both backgrounds and the
 * placeholder spans from a DecorationSpec.
 */
package com.dortefen.mislibs.view.materialcalendarview.week;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.CheckedTextView;

import com.dortefen.libview.R;
import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;
import com.dortefen.mislibs.view.materialcalendarview.DecorationSpan;
import com.dortefen.mislibs.view.materialcalendarview.DecorationSpec;
import com.dortefen.mislibs.view.materialcalendarview.format.TextFormatter;
import com.dortefen.mislibs.view.materialcalendarview.lunar.LunarFormatter;

import java.util.Date;
import java.util.List;

@SuppressLint("ViewConstructor")
class DayView extends CheckedTextView {
    /**
     * Taken from the measure specs in onMeasure and read by CircleShape and onDraw to find the
     * centre; both are zero until the view is measured.
     */
    int measuredWidth, measuredHeight;
    /**
     * Shared by the circle backgrounds built through CircleShape and the today ring in onDraw, so
     * both circles have the same size.
     */
    float circleRadius;

    private CalendarDay day;
    /**
     * Both texts are recomputed on every onDraw from day, so writing these fields from outside has
     * no lasting effect.
     */
    String dayText;
    String lunarText;
    private LunarFormatter lunarFormatter = new LunarFormatter();
    private Paint dayPaint;
    private Paint lunarPaint;
    private Paint todayPaint;
    /**
     * Captured whenever setDay runs, so a view kept past midnight still rings the old date until
     * setDay is called again.
     */
    private CalendarDay today;

    private DecorationSpec dayDecoration;

    private int baseColor = Color.GRAY;
    /**
     * When set, this replaces the whole generated state-list background and baseColor is no longer
     * used.
     */
    private Drawable selectedBackground;
    /**
     * Drawn by onDraw under the text, not set as the view background.
     */
    private Drawable selectionBackground = null;
    private final int animationDuration;
    private TextFormatter textFormatter = TextFormatter.DEFAULT;
    private boolean selectable = true;
    private boolean showToday = true;
    private boolean decorated = false;

    private int textAlignment = TEXT_ALIGNMENT_CENTER;

    private final Rect textBounds = new Rect();

    private Context context;
    private float dayTopMargin, lunarTopMargin;

    public DayView(Context context, CalendarDay day) {
        super(context);
        this.context = context;
        initPaints();

        // Used as the exit fade duration of the state-list background, so it must be read before
        // setBaseColor builds that background.
        animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        dayTopMargin = this.context.getResources().getDimension(R.dimen.materialcanlend_day_mar_top);
        lunarTopMargin = this.context.getResources().getDimension(R.dimen.materialcanlend_lunar_mar_top);
        circleRadius = this.context.getResources().getDimension(R.dimen.materialcanlend_day_size) * 1.5f; // circleradius is 1.5 times of textsize

        // Builds the initial generated background from the default gray.
        setBaseColor(baseColor);
        setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }

        setDay(day);
    }

    public void setDay(CalendarDay calendarDay) {
        this.day = calendarDay;
        today = CalendarDay.from(new Date());
    }

    private void initPaints() {
        dayPaint = new Paint();
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setStyle(Paint.Style.STROKE);  // draw only outline
        dayPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Uses the same dimension as circleRadius, so the circle is 1.5 times this text size.
        dayPaint.setTextSize(context.getResources().getDimension(R.dimen.materialcanlend_day_size));

        lunarPaint = new Paint();
        lunarPaint.setTextSize(context.getResources().getDimension(R.dimen.materialcanlend_lunar_size));
        lunarPaint.setTextAlign(Paint.Align.CENTER);
        lunarPaint.setStyle(Paint.Style.STROKE);  // draw only outline
        lunarPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        todayPaint = new Paint();
        todayPaint.setColor(Color.rgb(74, 199, 175));
        todayPaint.setTextAlign(Paint.Align.CENTER);
        todayPaint.setStyle(Paint.Style.STROKE);  // draw only outline
        todayPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Both text paints take the typeface that WeekCalendarView returns at construction time.
        dayPaint.setTypeface(WeekCalendarView.getTypeface());
        lunarPaint.setTypeface(WeekCalendarView.getTypeface());

    }

    /**
     * Set the calendar day text formatter.
     *
     * @param formatter a formatter instance
     */
    public void setTextFormatter(TextFormatter formatter) {
        // A null formatter falls back to TextFormatter.DEFAULT, so formatDayText always has a
        // formatter to call.
        textFormatter = (formatter == null) ? TextFormatter.DEFAULT : formatter;
        CharSequence currentText = getText();

        // Spans on the current text are collected and reapplied over the whole new placeholder, so
        // decoration spans survive a formatter change.
        Object[] spans = null;
        if (currentText instanceof Spanned) {
            spans = ((Spanned) currentText).getSpans(0, currentText.length(), Object.class);
        }

        SpannableString newText = new SpannableString(getPlaceholderText());
        if (spans != null) {
            for (Object span : spans) {
                newText.setSpan(span, 0, newText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        setText(newText);
    }

    public String getPlaceholderText() {
        // A space and three line breaks, four characters in all; applyDecoration places its spans
        // from index 3, which covers only the last character.
        return " \n\n\n";
    }

    /**
     * Formats the day of this view with the current text formatter.
     */
    private String formatDayText() {
        return textFormatter.format(day);
    }

    private String formatLunarText() {
        // The single LunarFormatter is reused and needs its date set before each format call.
        lunarFormatter.setDate(day.getCalendar());
        return lunarFormatter.format();
    }

    /**
     * Set the color used to draw the selection
     *
     * @param color new color
     */
    public void setBaseColor(int color) {
        baseColor = color;
        updateBackground();
    }

    /**
     * @return day this view represents
     */
    public CalendarDay getDay() {
        return day;
    }

    /**
     * Force this view to be enabled
     */
    private void forceEnabled() {
        // Calls the superclass directly, so the view stays enabled and keeps receiving state
        // changes whatever value setAppearance is given.
        super.setEnabled(true);
    }

    /**
     * Set the appearance flags of this day.
     *
     * @param alignment calendar text alignment flags
     * @param enabled true if day view should be selectable
     * @param showToday true if the today ring should be drawn
     */
    public void setAppearance(int alignment, boolean enabled, boolean showToday) {
        // The enabled argument is stored in selectable rather than passed to setEnabled.
        textAlignment = alignment;
        this.showToday = showToday;
        this.selectable = enabled;
        forceEnabled();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stores the sizes requested by the parent's specs, which may differ from the size
        // super.onMeasure finally sets.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Drawn first so the day text and today ring are painted over it; its bounds come from the
        // canvas clip rectangle.
        if (selectionBackground != null) {
            canvas.getClipBounds(textBounds);
            selectionBackground.setBounds(textBounds);
            // Copying the view's drawable state lets a state-aware drawable follow checked and
            // pressed changes.
            selectionBackground.setState(getDrawableState());
            selectionBackground.draw(canvas);
        }

        dayText = formatDayText();
        lunarText = formatLunarText();
        int x = measuredWidth / 2;
        // The day baseline sits dayTopMargin above the vertical centre and the lunar baseline
        // lunarTopMargin below that; with a height of 100 and a top margin of 10, the day text is
        // drawn at y 40.
        int y = (int) (measuredHeight / 2 - dayTopMargin);

        // Text colours are reset on every draw: white over the filled circle of a checked day,
        // black otherwise.
        if (isChecked()) {
            dayPaint.setColor(Color.WHITE);
            lunarPaint.setColor(Color.WHITE);
        } else {
            dayPaint.setColor(Color.BLACK);
            lunarPaint.setColor(Color.BLACK);
        }
        canvas.drawText(dayText, x, y, dayPaint);
        canvas.drawText(lunarText, x, y + lunarTopMargin, lunarPaint);

        // Day, year and month are compared field by field, and the ring is drawn only when
        // showToday is set.
        if (day.getDay() == today.getDay() && day.getYear() == today.getYear() && day.getMonth() == today.getMonth() && showToday) {
            canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, circleRadius, todayPaint);
        }

        // The superclass then draws the placeholder text and its spans on top of the custom
        // drawing.
        super.onDraw(canvas);
    }

    private void updateBackground() {
        // A custom selected drawable takes priority; otherwise a new state list is built from
        // baseColor each time.
        if (selectedBackground != null) {
            setBackgroundDrawable(selectedBackground);
        } else {
            setBackgroundDrawable(createBackground(baseColor, animationDuration));
        }
    }

    private Drawable createBackground(int color, int duration) {
        StateListDrawable drawable = new StateListDrawable();
        // The checked or pressed circle fades out over animationDuration when its state ends.
        drawable.setExitFadeDuration(duration);
        // StateListDrawable uses the first matching entry, so checked wins over pressed, and the
        // empty state set at the end matches every other state.
        drawable.addState(new int[]{android.R.attr.state_checked}, createCircleDrawable(color));
        // From Lollipop on, a press shows a ripple; older versions show the same filled circle
        // used for checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, createRippleDrawable(color));
        } else {
            drawable.addState(new int[]{android.R.attr.state_pressed}, createCircleDrawable(color));
        }
        drawable.addState(new int[]{}, createCircleDrawable(Color.TRANSPARENT));
        return drawable;
    }

    private Drawable createCircleDrawable(int color) {
        // The circle's size comes from the view through CircleShape, and its colour from a shader
        // that fills it with one solid colour.
        ShapeDrawable drawable = new ShapeDrawable(new CircleShape(this));
        drawable.setShaderFactory(new GradientShaderFactory(this, color));
        return drawable;
    }

    @TargetApi(21)
    private Drawable createRippleDrawable(int color) {
        ColorStateList colors = ColorStateList.valueOf(color);
        // The white circle acts as the ripple's mask, keeping the ripple inside the circle instead
        // of the whole cell.
        Drawable maskDrawable = createCircleDrawable(Color.WHITE);
        return new RippleDrawable(colors, null, maskDrawable);
    }

    /**
     * Set the background of the new selection
     *
     * @param selectionDrawable drawable to show a selected date, can be used to set a custom "selector"
     */
    public void setSelectedBackground(Drawable selectionDrawable) {
        if (selectionDrawable == null) {
            this.selectedBackground = null;
        } else {
            // A new instance built from the constant state keeps this view's bounds and state
            // apart from other views using the same drawable.
            this.selectedBackground = selectionDrawable.getConstantState().newDrawable(getResources());
        }
        updateBackground();
    }

    /**
     * Set the background to draw under the selection background
     *
     * @param selectionBackground drawable to show under the selection drawable
     */
    public void setSelectionBackground(Drawable selectionBackground) {
        if (selectionBackground == null) {
            this.selectionBackground = null;
        } else {
            this.selectionBackground = selectionBackground.getConstantState().newDrawable(getResources());
        }
        // Only a redraw is needed, because onDraw paints this drawable itself.
        invalidate();
    }

    public void applyDecoration(DecorationSpec decorationSpec) {
        this.decorated = decorationSpec.isDecorated();
        forceEnabled();
        dayDecoration = decorationSpec;

        // Both backgrounds come from the spec; a null drawable clears the matching background.
        setSelectionBackground(decorationSpec.getSelectionDrawable());
        setSelectedBackground(decorationSpec.getSelectedDrawable());

        List<DecorationSpan> spans = decorationSpec.getSpans();
        // An empty span list resets the text to the plain placeholder, which drops spans from any
        // earlier decoration.
        if (!spans.isEmpty()) {
            String placeholder = getPlaceholderText();
            SpannableString spanned = new SpannableString(getPlaceholderText());
            for (DecorationSpan span : spans) {
                spanned.setSpan(span.span, 3, placeholder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(spanned);
        } else {
            setText(getPlaceholderText());
        }
    }
}
