package com.galsatix.jspayfee.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A dialog whose content is always the view passed in. Only the theme-and-view constructor sets
 * it; layoutRes is not read here.
 */
public class QRCodDialog extends Dialog {
	View view;
	Context context;
	int layoutRes;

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
		setContentView(view);
	}

	public static void main(String[] args) {

	}

}
