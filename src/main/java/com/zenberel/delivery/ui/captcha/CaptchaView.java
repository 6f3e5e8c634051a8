/*
 * Contract for a captcha screen: close it, show a message, or show a dialog with a title.
 */
package com.zenberel.delivery.ui.captcha;

public interface CaptchaView {
    public void dismiss();
    public void showMessage(String message);
    public void showDialog(String message, String title);
}
