/*
 * Builds a GET request whose URL already holds a query, appends one more parameter, prints the
 * re-encoded URL and each decoded pair, then hex-encodes the UTF-8 bytes of a word and decodes
 * them back.
 */
import com.ixtero.common.encode.HexEncoder;
import com.ixtero.common.net.http.HttpRequest;
import com.ixtero.common.utility.StringPair;

import java.nio.charset.StandardCharsets;

/**
 * Builds an HTTP request from a URL with a query, and hex-encodes and decodes a text.
 */
public class Example {
  public static void main(String[] args) {
    HttpRequest request = new HttpRequest("GET", "http://example.com/search?q=proofs+and+algorithms");
    request.addQueryParameter("page", "2");
    System.out.println(request.getUrl());
    for (StringPair parameter : request.getQueryParameters()) {
      System.out.println(parameter.getName() + " = " + parameter.getValue());
    }

    // Five bytes give ten uppercase hex digits, 48656C6C6F.
    String hex = HexEncoder.encode("Hello".getBytes(StandardCharsets.UTF_8));
    System.out.println(hex + " -> " + new String(HexEncoder.decode(hex), StandardCharsets.UTF_8));
  }
}
