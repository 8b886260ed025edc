/*
 * Retrofit converter factory that handles only String bodies: request strings become text/plain
 * bodies, and responses are decoded in the given charset, joined, and passed through unescape.
 * Both factory methods return null for any other type, so Retrofit tries the next registered
 * factory.
 */
package com.sj4399.terrariapeaid.data.net.converter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 将返回的内容转成字符串
 */
public class StringConverterFactory extends Converter.Factory {

  /**
   * Charset name used only for decoding responses.
   */
  private String charset;

  /**
   * Carries no charset, so OkHttp encodes request strings as UTF-8.
   */
  static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain");

  public StringConverterFactory(String charset) {
    this.charset = charset;
  }

  public static StringConverterFactory create(String charset) {
    return new StringConverterFactory(charset);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(
      Type type, Annotation[] annotations, Retrofit retrofit) {
    if (String.class.equals(type)) {
      return new PlainTextResponseConverter();
    }
    return null;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(
      Type type,
      Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations,
      Retrofit retrofit) {
    if (String.class.equals(type)) {
      return new Converter<String, RequestBody>() {
        @Override
        public RequestBody convert(String value) throws IOException {
          return RequestBody.create(MEDIA_TYPE_TEXT, value);
        }
      };
    }
    return null;
  }

  private final class PlainTextResponseConverter implements Converter<ResponseBody, String> {

    @Override
    public String convert(ResponseBody value) throws IOException {
      try {
        // readLine drops line terminators, so a multi-line body is joined with nothing between its
        // lines.
        BufferedReader reader = new BufferedReader(new InputStreamReader(value.byteStream(), charset));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
          builder.append(line);
        }
        return unescape(builder.toString());
      } finally {
        // Runs even when decoding or unescape throws, so the body is always released.
        value.close();
      }
    }
  }

  // Decodes backslash escape sequences in the text.
  private static String unescape(String src) {
    StringBuffer tmp = new StringBuffer(src.length());
    int lastPos = 0, pos = 0;
    char ch;
    // Each pass either copies plain text up to the next backslash or decodes one escape at
    // lastPos, so lastPos only grows.
    while (lastPos < src.length()) {
      pos = src.indexOf("\\", lastPos);
      if (pos == lastPos) {
        // Example: backslash u0041 folds the digits 0, 0, 4, 1 into code 0, 0, 4, 65, giving 'A',
        // and lastPos skips all six characters.
        if (src.charAt(pos + 1) == 'u') {
          int code = 0;
          for (int i = pos + 2; i < pos + 6; i++) {
            char hex = src.charAt(i);
            if (hex >= '0' && hex <= '9') {
              code = (code << 4) + hex - '0';
            } else if (hex >= 'A' && hex <= 'F') {
              code = (code << 4) + 10 + hex - 'A';
            } else if (hex >= 'a' && hex <= 'f') {
              code = (code << 4) + 10 + hex - 'a';
            } else {
              // A non-hex digit aborts the whole response conversion.
              throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
            }
          }
          ch = (char) code;
          tmp.append(ch);
          lastPos = pos + 6;
        } else {
          if (src.charAt(pos + 1) == 't') {
            ch = '\t';
          } else if (src.charAt(pos + 1) == 'r') {
            ch = '\r';
          } else if (src.charAt(pos + 1) == 'n') {
            ch = '\n';
          } else if (src.charAt(pos + 1) == 'f') {
            ch = '\f';
          } else {
            // Any other escaped character, such as a quote or backslash, is kept as itself.
            ch = src.charAt(pos + 1);
          }
          tmp.append(ch);
          lastPos = pos + 2;
        }
      } else {
        if (pos == -1) {
          tmp.append(src.substring(lastPos));
          lastPos = src.length();
        } else {
          tmp.append(src.substring(lastPos, pos));
          // The next pass starts on the backslash, so pos equals lastPos and the escape branch
          // runs.
          lastPos = pos;
        }
      }
    }
    return tmp.toString();
  }
}
