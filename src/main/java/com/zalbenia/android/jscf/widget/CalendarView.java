package com.zalbenia.android.jscf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.zalbenia.android.jscf.calendar.DateValue;
import com.zalbenia.android.jscf.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

/**
 * One page of the sign-in calendar: the month of the shown date as a grid of six weeks, Sunday
 * first. Today is ringed and the days found in signTimes are filled. The shown month is shared by
 * every CalendarView, as the pager reuses a few of them for endless pages: slideToNext and
 * slideToPrevious move it by a month, redraw this page and tell the listener the new month.
 * Tapping a day of the month tells the listener that day.
 */
public class CalendarView extends View {

    /** Told when the shown month changes, when a day is tapped, and when paging settles. */
    public interface CalendarViewListener {
        void onPageIdle(int page);

        void onDateChanged(DateValue date);

        void onCalendarEvent(DateValue date);
    }

    /**
     * Six weeks cover any month: 31 days that start on a Saturday reach into the sixth week.
     */
    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    /**
     * The days the member has signed in on, as the backend's create_time values: a time in
     * seconds or milliseconds, or a day of the shown month. Shared by every page.
     */
    public static List<String> signTimes;

    /** The month every page shows. */
    private static DateValue showDate = new DateValue();

    private final int ttt;
    private final CalendarViewListener listener;
    /** Day of month of each cell, 0 for a cell outside the month. */
    private final int[] cellDays = new int[ROWS * COLUMNS];
    private int cellWidth;
    private int cellHeight;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context, int ttt, CalendarViewListener listener) {
        super(context);
        this.ttt = ttt;
        this.listener = listener;
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(Color.parseColor("#FF4E00"));
        todayPaint.setColor(Color.parseColor("#FF4E00"));
        todayPaint.setStyle(Paint.Style.STROKE);
        todayPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        fillDays();
    }

    /** The month (and day) all pages show. */
    public static DateValue getShowDate() {
        return showDate;
    }

    /** Shows the month after the shown one. */
    public void slideToNext() {
        // Moves to the 1st of the next month; showDate is static, so every page sees the new
        // month.
        showDate = new DateValue(showDate.year, showDate.month + 1, 1);
        update();
    }

    /** Shows the month before the shown one. */
    public void slideToPrevious() {
        // Moves to the 1st of the month before; the day is reset to 1 as in slideToNext.
        showDate = new DateValue(showDate.year, showDate.month - 1, 1);
        update();
    }

    private void update() {
        fillDays();
        invalidate();
        if (listener != null) {
            listener.onDateChanged(showDate);
        }
    }

    private void fillDays() {
        // Cell i holds day i - first + 1. With first = 3 and 30 days, cells 0..2 are 0, cell 3 is
        // day 1, cell 32 is day 30 and cells 33..41 are 0.
        int first = DateUtils.getFirstWeekdayOfMonth(showDate.year, showDate.month);
        int days = DateUtils.getDaysInMonth(showDate.year, showDate.month);
        for (int i = 0; i < cellDays.length; i++) {
            int day = i - first + 1;
            cellDays[i] = day >= 1 && day <= days ? day : 0;
        }
    }

    /** Day of month shown in the cell at row, column (0 when the cell is outside the month). */
    public int getDayAt(int row, int column) {
        // Refilled on every call because another page may have moved the shared month since this
        // one last filled.
        fillDays();
        return cellDays[row * COLUMNS + column];
    }

    /** Whether the member signed in on day of the shown month. */
    public boolean isSigned(int day) {
        if (signTimes == null || day <= 0) {
            return false;
        }
        for (String time : signTimes) {
            long value;
            try {
                // Entries that are not whole numbers after trimming are skipped, not treated as
                // errors.
                value = Long.parseLong(time.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            // Values from 100,000,000 up are timestamps: from 10^12 up they are milliseconds,
            // below that seconds (1,700,000,000 becomes 1,700,000,000,000 ms). Smaller values are
            // a day of the shown month.
            if (value >= 100_000_000L) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(value >= 1_000_000_000_000L ? value : value * 1000L);
                // Calendar.MONTH counts from 0, showDate.month from 1.
                if (c.get(Calendar.YEAR) == showDate.year && c.get(Calendar.MONTH) + 1 == showDate.month
                        && c.get(Calendar.DAY_OF_MONTH) == day) {
                    return true;
                }
            } else if (value == day) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        // Cells are width / 7 square and the height asks for six of them: a width of 1080 gives
        // cells of 154 and a height of 924.
        int cell = width / COLUMNS;
        setMeasuredDimension(width, resolveSize(cell * ROWS, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cellWidth = w / COLUMNS;
        cellHeight = h / ROWS;
        // Text is a third of the shorter cell side, so two-digit days fit inside the circle.
        textPaint.setTextSize(Math.min(cellWidth, cellHeight) / 3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Refilled before each draw, as the shared month may have changed since the last draw.
        fillDays();
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        for (int i = 0; i < cellDays.length; i++) {
            int day = cellDays[i];
            if (day == 0) {
                continue;
            }
            float cx = (i % COLUMNS) * cellWidth + cellWidth / 2f;
            float cy = (i / COLUMNS) * cellHeight + cellHeight / 2f;
            // A signed day gets a filled circle; today's ring is drawn over it, so both can show
            // at once.
            boolean signed = isSigned(day);
            if (signed) {
                canvas.drawCircle(cx, cy, radius, markPaint);
            }
            if (DateUtils.isToday(DateValue.withDay(showDate, day))) {
                canvas.drawCircle(cx, cy, radius, todayPaint);
            }
            textPaint.setColor(signed ? Color.WHITE : Color.parseColor("#323232"));
            // Ascent is negative, so this shifts the baseline to center the digits vertically on
            // cy.
            canvas.drawText(String.valueOf(day), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN must be consumed, or the view never receives the matching ACTION_UP.
            return true;
        }
        // Before the first layout the cell size is 0 and no cell can be hit.
        if (event.getAction() == MotionEvent.ACTION_UP && cellWidth > 0 && cellHeight > 0) {
            // Clamped so a touch on or past the right or bottom edge maps to the last column or
            // row; Math.max below handles touches left of or above the view.
            int column = Math.min((int) (event.getX() / cellWidth), COLUMNS - 1);
            int row = Math.min((int) (event.getY() / cellHeight), ROWS - 1);
            int day = getDayAt(Math.max(row, 0), Math.max(column, 0));
            if (day > 0 && listener != null) {
                listener.onCalendarEvent(DateValue.withDay(showDate, day));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
