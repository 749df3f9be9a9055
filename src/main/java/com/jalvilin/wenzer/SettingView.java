/*
 * A reusable settings row that inflates the more_item layout into itself, with an icon, a label, a
 * count badge and an arrow. When it is inflated from XML, the two-argument constructor applies the
 * label and icon attributes. The badge stays hidden until setBadge is given non-empty text.
 */
package com.jalvilin.wenzer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SettingView extends RelativeLayout {
	private TextView more_item_tv, tv_order_num;
	private ImageView more_item_arrow, more_item_img;

	public SettingView(Context context,AttributeSet attrs, int defStyle) {
		super(context,attrs, defStyle);
		this.initView(context);
	}

	public SettingView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.initView(context);
		// Only this constructor reads attributes.
		TypedArray arr = context
				.obtainStyledAttributes(attrs, R.styleable.SettingView);
		CharSequence text = arr
				.getText(R.styleable.SettingView_label);
		if (text != null) {
			more_item_tv.setText(text);
		}
		Drawable icon = arr.getDrawable(R.styleable.SettingView_icon);
		if (icon != null) {
			more_item_img.setImageDrawable(icon);
		}
		// Recycling must come after every read, because the array cannot be used once recycled.
		arr.recycle();
	}

	public SettingView(Context context) {
		super(context);
		this.initView(context);
	}
	
	public void initView(Context context) {
		// Inflating with this view as root attaches the children, so the returned view is this
		// layout itself.
		View view = View.inflate(context, R.layout.more_item, this);
		more_item_img = view.findViewById(R.id.more_item_img);
		more_item_tv = view.findViewById(R.id.more_item_tv);
		tv_order_num = view.findViewById(R.id.tv_order_num);
		more_item_arrow = view.findViewById(R.id.more_item_arrow);
		tv_order_num.setVisibility(View.GONE);
	}
	
	public void setText(String str) {
		more_item_tv.setText(str);
	}
	
	/**
	 * Null or empty text hides the badge; "3" shows it with that number.
	 */
	public void setBadge(String pNum) {
		if (!TextUtils.isEmpty(pNum)) {
			tv_order_num.setText(pNum);
			tv_order_num.setVisibility(View.VISIBLE);
		} else {
			tv_order_num.setVisibility(View.GONE);
		}
	}
	
	public void setImg(int resid) {
		// Sets the background, not the drawable set by the icon attribute, so the two can show
		// together.
		more_item_img.setBackgroundResource(resid);
	}
}
