// Stand-in for the QQ SDK's UiError (the SDK is not served): a failed QQ share.
package com.tencent.tauth;

public class UiError
{
}
