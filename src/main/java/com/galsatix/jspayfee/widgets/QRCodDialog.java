/*
 * The constructors only record the context and, optionally, a view or a layout id. Nothing is
 * inflated until onCreate runs.
 */
package com.galsatix.jspayfee.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A dialog whose content is the view passed in (the theme-and-view constructor), else the layout
 * layoutRes when one was given.
 */
public class QRCodDialog extends Dialog {
	View view;
	Context context;
	int layoutRes;

	/**
	 * Neither content source is set here, so onCreate leaves the content empty unless the caller
	 * sets it.
	 */
	public QRCodDialog(Context context) {
		super(context);
		this.context = context;
	}

	public QRCodDialog(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
	}

	public QRCodDialog(Context context, int theme, int layoutRes) {
		super(context, theme);
		this.context = context;
		this.layoutRes = layoutRes;
	}

	public QRCodDialog(Context context, int theme, View view) {
		super(context, theme);
		this.context = context;
		this.view = view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (view != null) {
			setContentView(view);
		} else if (layoutRes != 0) {
			setContentView(layoutRes);
		}
	}

	public static void main(String[] args) {

	}

}
