// Stand-in for FlycoDialog's OnBtnClickL (the library is not served): a button of MaterialDialog was clicked.
package com.flyco.dialog.listener;

public interface OnBtnClickL
{
	void onBtnClick();
}
