/*
 * Parses an HTTP Date header value into epoch milliseconds, reading it in GMT with English day and
 * month names.
 */
package com.sj4399.terrariapeaid.data.net.interceptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 解析 http 响应头中的时间
 */
public final class HttpDateParser {

    public static final TimeZone GMT_ZONE = TimeZone.getTimeZone("GMT");

    public static long parseHttpDate(String value) throws ParseException {
        // Built per call because SimpleDateFormat is not thread-safe; a string not matching the
        // pattern throws ParseException.
        final SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM y HH:mm:ss 'GMT'", Locale.US);
        httpDateFormat.setTimeZone(GMT_ZONE);
        Date out = httpDateFormat.parse(value);
        return out.getTime();
    }


}
