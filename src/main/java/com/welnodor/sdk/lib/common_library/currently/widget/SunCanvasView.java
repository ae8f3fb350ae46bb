/*
 * Draws a sun-path card: a dashed half-circle with end dots, a baseline through them, sunrise and
 * sunset times below, the day length inside the arc and, while the sun is up, a sun bitmap with a
 * filled wedge. setData passes valid data to loadData. loadData converts today's rise, set and
 * current time to milliseconds into the local day, feeds them to PhaseCalculator2 and animates
 * sunAngle toward the result. onMeasure derives arcRadius from the width, and onDraw reads
 * whatever fields loadData has left.
 */
package com.welnodor.sdk.lib.common_library.currently.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.radar.weather.lite.R;

import java.util.Date;

import unnamed.CityWeatherItem;
import unnamed.DensityUtils;
import unnamed.PhaseCalculator2;
import unnamed.SunPhaseData;
import unnamed.WeatherData;

public class SunCanvasView extends View {

	public Context context;

	public RectF arcRect;
	// 渲染参数
	public long dayStartMillis;
	public long dayEndMillis;
	/**
	 * Milliseconds since local midnight for sunrise, sunset and the data's current time.
	 */
	public long dayStartOffset;
	public long dayEndOffset;
	public long currentOffset;
	public String sunriseText;
	public String sunsetText;
	//持续时间
	public String daylightHours;
	public Bitmap sunBitmap;
	/**
	 * Stays null until loadData runs, and while it is null onDraw skips the sun and wedge.
	 */
	public SunPhaseData sunInfo;
	public Paint arcFillPaint; //如果有，启动日出到太阳当前位置的弧形区域填充
	public Paint dotArcPaint; //从日出到日落的虚线弧线
	public Paint bottomLinePaint; //底部的参考线
	public Paint smallDotPaint; //日出和日落 “O”形位置商的小圆点
	public Paint timePaint; //日出和日落的时间
	public Paint descPaint; //（日出和日落） 描述文字
	public Paint daytimeValuePaint; //(持续时间),值
	public Paint daytimeDescPaint; //(持续时间),描述
	public Paint bitmapPaint;
	public PhaseCalculator2 sunCalculator;
	// 线宽
	public int dotLineWidth;
	public int bottomLineWidth;
	// margin
	public int sideMargin;
	public int timeMargin;
	public int rowGap;
	public int topOffset;
	public int bottomPadding;
	//半径
	public int arcRadius;
	// 字体大小
	public int timeSize;
	public int descSize;
	public int daytimeValueSize;
	public int daytimeDescSize;
	public int daytimeOffset;
	//角度
	public double sunAngle;
	public Typeface valueTypeface;
	public Typeface descTypeface;

	public SunCanvasView(Context context) {
		this(context, null);
	}

	public SunCanvasView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public SunCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Sizes must come before paints, because the paints read the line widths and text sizes. The
	 * texts show "--" until loadData replaces them.
	 */
	public final void init(Context context) {
		this.context = context;
		initHook();
		initSizes();
		initPaints();
		initRect();

		// 内容赋值
		sunriseText = "--";
		sunsetText = "--";
		daylightHours = "--";
		sunBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_card_sun);
	}

	public final void initHook() {

	}

	public final void initSizes() {
		// 基础参数
		sideMargin = DensityUtils.dpToPx(38);
		topOffset = DensityUtils.dpToPx(8);
		bottomPadding = DensityUtils.dpToPx(6);

		// 线条
		dotLineWidth = DensityUtils.dpToPx(1);
		bottomLineWidth = DensityUtils.dpToPx(1);

		// 文字相关参数
		timeMargin = DensityUtils.dpToPx(12);
		timeSize = DensityUtils.dpToPx(12);
		rowGap = DensityUtils.dpToPx(12);
		descSize = DensityUtils.dpToPx(10);

		daytimeValueSize = DensityUtils.dpToPx(12);
		daytimeOffset = DensityUtils.dpToPx(10);
		daytimeDescSize = DensityUtils.dpToPx(12);
	}

	public final void initPaints() {
		// 扇形
		arcFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcFillPaint.setColor(getResources().getColor(R.color.sun_card_circle_color));
		arcFillPaint.setStyle(Paint.Style.FILL);

		// 虚线弧
		dotArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dotArcPaint.setColor(getResources().getColor(R.color.sun_card_dot_line_color));
		dotArcPaint.setStyle(Paint.Style.STROKE);
		dotArcPaint.setStrokeWidth(dotLineWidth);
		dotArcPaint.setPathEffect(new DashPathEffect(new float[]{
				DensityUtils.dpToPx(4),
				DensityUtils.dpToPx(6),
				DensityUtils.dpToPx(4),
				DensityUtils.dpToPx(6)
		}, 0));

		// 小圆点
		smallDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallDotPaint.setColor(getResources().getColor(R.color.sun_card_small_dot_color));

		// 底部线
		bottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bottomLinePaint.setColor(getResources().getColor(R.color.sun_card_bottom_line_color));
		bottomLinePaint.setStyle(Paint.Style.STROKE);
		bottomLinePaint.setStrokeWidth(bottomLineWidth);

		// 文字
		timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		timePaint.setColor(getResources().getColor(R.color.sun_card_time_color));
		// Drawn text is 1.3333334 times timeSize, so 12 px becomes 16 px. The vertical positions
		// in onDraw and onMeasure still use the unscaled sizes.
		timePaint.setTextSize(timeSize * 1.3333334f);

		descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		descPaint.setColor(getResources().getColor(R.color.sun_card_desc_color));
		descPaint.setTextSize(descSize * 1.3333334f);

		daytimeValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		daytimeValuePaint.setColor(getResources().getColor(R.color.sun_card_daytime_value_color));
		daytimeValuePaint.setTypeface(valueTypeface);
		daytimeValuePaint.setTextSize(daytimeValueSize);

		daytimeDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		daytimeDescPaint.setColor(getResources().getColor(R.color.sun_card_daytime_desc_color));
		daytimeDescPaint.setTypeface(descTypeface);
		daytimeDescPaint.setTextSize(daytimeDescSize);
	}

	public final void initRect() {
		arcRect = new RectF();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 画虚线弧
		arcRect.left = sideMargin;
		arcRect.top = topOffset;
		arcRect.right = getWidth() - sideMargin;
		arcRect.bottom = topOffset + arcRadius * 2;
		canvas.drawArc(arcRect, 0, -180, false, dotArcPaint);
		//画X轴
		float startY = topOffset + arcRadius;
		canvas.drawLine(0, startY, getWidth(), startY, bottomLinePaint);

		// 绘制日出日落文本
		canvas.drawText(sunriseText, sideMargin - timePaint.measureText(sunriseText) / 2f, topOffset + arcRadius
				+ timeMargin + timeSize, timePaint);
		canvas.drawText(
				getResources().getString(R.string.sunrise),
				sideMargin - descPaint.measureText(getResources().getString(R.string.sunrise)) / 2f,
				topOffset + arcRadius + timeMargin + timeSize + rowGap + descSize,
				descPaint
		);
		canvas.drawText(sunsetText, getWidth() - sideMargin - timePaint.measureText(sunsetText) / 2f, topOffset + arcRadius
				+ timeMargin + timeSize, timePaint);
		canvas.drawText(
				getResources().getString(R.string.sunset),
				getWidth() - sideMargin - descPaint.measureText(getResources().getString(R.string.sunset)) / 2f,
				topOffset + arcRadius + timeMargin + timeSize + rowGap + descSize,
				descPaint
		);

		// 绘制白天时长
		canvas.drawText(
				daylightHours,
				(getWidth() - daytimeValuePaint.measureText(daylightHours)) / 2f,
				topOffset + arcRadius / 2,
				daytimeValuePaint
		);
		// The day length and its label are centred horizontally, starting at arcRadius / 2
		// (integer division) below the arc top.
		canvas.drawText(
				getResources().getString(R.string.daytime).toUpperCase(),
				(getWidth() - daytimeDescPaint.measureText(getResources().getString(R.string.daytime).toUpperCase())) / 2f,
				topOffset + arcRadius / 2 + daytimeOffset + daytimeDescSize,
				daytimeDescPaint
		);

		// The sun appears only for angle thousandths strictly between 0 and 1000; at either end
		// neither the bitmap nor the wedge is drawn.
		if (sunInfo != null && sunInfo.getAngleThousandths() > 0 && sunInfo.getAngleThousandths() < 1000) {
			// 太阳位置坐标计算
			double radians = sunAngle * Math.PI / 180;
			canvas.drawBitmap(sunBitmap, (float) (arcRadius - arcRadius * Math.cos(radians) + sideMargin - sunBitmap
					.getWidth() / 2), (float) (arcRadius - arcRadius *
							Math.sin(radians))
							+ topOffset - sunBitmap.getHeight() /
							2, bitmapPaint);
			// 绘制扇形（阴影）- 从-180°起扫过sunAngle°
			canvas.drawArc(arcRect, -180, (float) sunAngle, true, arcFillPaint);
		}

		canvas.drawCircle(sideMargin,
				topOffset + arcRadius,
				DensityUtils.dpToPx(4),
				smallDotPaint);
		canvas.drawCircle(getWidth() - sideMargin,
				topOffset + arcRadius,
				DensityUtils.dpToPx(4),
				smallDotPaint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only the width spec is read; the height is the fixed sum below, which covers the upper
		// half-circle and the text rows. For example, a width of 1000 px with a sideMargin of 100
		// px gives arcRadius 400.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// 自己算:宽度减去左右边距获得弧线直径，再除以２得弧线半径
		arcRadius = (width - sideMargin * 2) / 2;
		// 高度：顶部偏移 + 半径 + 底部线 + 时间间距 + 时间文字 + 行间距 + 描述文字 + 底部留白
		int height = topOffset +
				arcRadius +
				bottomLineWidth +
				timeMargin +
				timeSize +
				rowGap +
				descSize +
				bottomPadding;
		setMeasuredDimension(width, height);
	}


	public void setData(CityWeatherItem item) {
		// For invalid settings nothing is updated, and the previous texts and angle remain.
		if (item.settings.valid) {
			loadData(item);
		}
	}

	public final void loadData(CityWeatherItem item) {
		if (!item.settings.valid || item.settings.dailyForecasts.size() <= 0) {
			return;
		}

		dayStartMillis = item.settings.dailyForecasts.get(0).shiftedRise;
		dayEndMillis = item.settings.dailyForecasts.get(0).shiftedSet;

		// Must run after dayStartMillis and dayEndMillis are assigned, because it converts those
		// two fields.
		updateOffsets(item);

		// 如果当前时间超过了今天的结束时间，直接取明天的
		if (currentOffset > dayEndOffset) {
			// Past today's sunset, both instants move ahead by 24 * 3600 * 1000 = 86,400,000 ms
			// and their offsets are recomputed, while currentOffset is kept.
			dayStartMillis = item.settings.dailyForecasts.get(0).shiftedRise + 24 * 3600 * 1000;
			dayEndMillis = item.settings.dailyForecasts.get(0).shiftedSet + 24 * 3600 * 1000;
			dayStartOffset = toMillisOfDay(dayStartMillis);
			dayEndOffset = toMillisOfDay(dayEndMillis);
		}

		// A new calculator is built on each load, and all five inputs are set before
		// buildPhaseData is called.
		sunCalculator = new PhaseCalculator2(context);
		sunCalculator.setNoonL(dayStartMillis);
		sunCalculator.setMidnightL(dayEndMillis);
		sunCalculator.setRelativeSunRiseL(dayStartOffset);
		sunCalculator.setRelativeSunSetL(dayEndOffset);
		sunCalculator.setRelativeNowL(currentOffset);
		sunCalculator.buildPhaseData();
		sunInfo = sunCalculator.getSunPhaseData();

		sunriseText = item.settings.dailyForecasts.get(0).getSunrise(context).toUpperCase();
		sunsetText = item.settings.dailyForecasts.get(0).getSunset(context).toUpperCase();
		// A day length of 125 is shown as 12.5 followed by the hour string.
		daylightHours = sunInfo.getDayLength() / 10.0 + context.getString(R.string.ramadan_hr);

		// 执行动画
		sunAngle = sunInfo.getAngleThousandths() * 180 / 1000f;
		// Animates from 0 to the target over 1000 ms. Each frame stores the value in sunAngle and
		// invalidates, so the sun sweeps up from sunrise.
		ValueAnimator animator = ValueAnimator.ofFloat(0, (float) sunAngle);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				sunAngle = (float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	public final void updateOffsets(CityWeatherItem item) {
		// 转换为当日的毫秒数
		dayStartOffset = toMillisOfDay(dayStartMillis);
		dayEndOffset = toMillisOfDay(dayEndMillis);
		currentOffset = toMillisOfDay(item.settings);
	}

	public final long toMillisOfDay(WeatherData weatherData) {
		// 本地时间下当日已过的毫秒数
		Date date = new Date(weatherData.getTimeMillis());
		// Uses the default time zone and drops milliseconds: 06:30:15 gives 6 * 3,600,000 + 30 *
		// 60,000 + 15,000 = 23,415,000.
		return date.getHours() * 1000 * 60 * 60 + date.getMinutes() * 1000 * 60 + date.getSeconds() * 1000;
	}

	public final long toMillisOfDay(long timeMillis) {
		// 本地时间下当日已过的毫秒数
		Date date = new Date(timeMillis);
		return date.getHours() * 1000 * 60 * 60 + date.getMinutes() * 1000 * 60 + date.getSeconds() * 1000;
	}
}
