/*
 * Part of the stand-in for the app's cloud API (see CloudServer): the error codes it answers with.
 * The app shows an error by looking its code up in the asset error.json (BSUtil: the code's
 * decimal text -> {"EN":..., "DE":..., "TW":..., "CN":...}), falling back to the message sent here.
 */
package stubs.server;

final class Errors {
    private Errors() {
    }

    /** 401: no Authorization header, or not of the kind the call takes (Basic, Bearer, Renew...). */
    static final int AUTH_MISSING = 1001;
    /** 401: wrong email or password. */
    static final int WRONG_CREDENTIALS = 1002;
    /** 409: an account with this email exists. */
    static final int EMAIL_TAKEN = 1003;
    /** 404: no account with this email. */
    static final int NO_SUCH_ACCOUNT = 1004;
    /** 401: the access token (jwt) has expired; get a new one with GET token. */
    static final int TOKEN_EXPIRED = 1005;
    /** 401: the access token is not one of ours, or its session has ended (logout, account deleted). */
    static final int TOKEN_INVALID = 1006;
    /** 401: the renew token is unknown, expired or already used. */
    static final int RENEW_INVALID = 1007;
    /** 403: the Secret header is missing or wrong. */
    static final int SECRET_WRONG = 1008;
    /** 400: a field is missing or malformed. */
    static final int BAD_REQUEST = 1009;
    /** 404: no such path or item. */
    static final int NOT_FOUND = 1010;
    /** 405: the path does not take this method. */
    static final int METHOD_NOT_ALLOWED = 1011;
    /** 404: the QR code is unknown or has expired. */
    static final int QR_UNKNOWN = 1012;
    /** 409: the QR code has not been confirmed by a signed-in phone yet. */
    static final int QR_PENDING = 1013;
    /** 404: no AI workout is planned on that day. */
    static final int NO_AI_PLAN = 1014;
    /** 400: the email address is not valid, or the password is empty. */
    static final int INVALID_EMAIL_OR_PASSWORD = 1015;
    /** 401: a Facebook, Google or WeChat sign-in without its token or ids. */
    static final int SOCIAL_REJECTED = 1016;
    /** 404: no firmware for this hardware and version. */
    static final int NO_FIRMWARE = 1017;
    /** 500: the stand-in failed. */
    static final int SERVER_ERROR = 1099;
}
