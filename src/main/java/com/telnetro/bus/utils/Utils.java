/*
 * Small helpers for the screens: a short toast, format checks of phone and ID card numbers, a
 * check that external storage is mounted, and a check that the WeChat package is installed.
 */
package com.telnetro.bus.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

public class Utils
{
	private static final int[] ID_CARD_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CARD_CHECK_CODES = "10X98765432";

	public static void show(Context context, String msg)
	{
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 手机号码: 11 位, 1 开头, 第二位 3 到 9
	 */
	public static boolean validatePhoneNumber(String phone)
	{
		return phone.matches("1[3-9]\\d{9}");
	}

	/**
	 * 身份证号码: 15 位数字, 或 17 位数字加校验码 (数字或 X)
	 */
	public static boolean validateIDCardNumber(String idCard)
	{
		// Fifteen digits pass with no checksum.
		if (idCard.matches("\\d{15}"))
		{
			return true;
		}
		if (!idCard.matches("\\d{17}[\\dXx]"))
		{
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++)
		{
			sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
		}
		// The weighted sum of the first 17 digits, taken mod 11, picks the expected check
		// character. For 11010519491231002X the sum is 167, 167 % 11 is 2 and charAt(2) is 'X'. A
		// lowercase x passes through toUpperCase.
		return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK_CODES.charAt(sum % 11);
	}

	public static boolean hasSdcard()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void setVisible(View... views)
	{
		UiUtils.setVisible(views);
	}

	/**
	 * 是否安装了微信
	 */
	public static boolean isWeixinAvilible(Context context)
	{
		try
		{
			// getPackageInfo throws NameNotFoundException when no such package is installed, which
			// gives the false result.
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
}
