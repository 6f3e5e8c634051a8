package ru.mibetec.model.captcha

/**
 * Passes the captcha the server asks for during registration.
 */
class CaptchaProvider
