/*
 * Stand-in for the app's server, which can't be had: a small working replacement on the JDK's
 * HttpServer, speaking RpcClient's protocol. The daily top list is stubs/blurbs.txt, a blurb a
 * line, ids from 1. Accounts that lock() marks get "Account-Locked: true" in every answer.
 */
package server;

import com.appspot.swisscodemonkeys.client.Message;
import com.appspot.swisscodemonkeys.client.Ratings$Blurb;
import com.appspot.swisscodemonkeys.client.Ratings$BlurbDetailsRequest;
import com.appspot.swisscodemonkeys.client.Ratings$BlurbListRequest;
import com.appspot.swisscodemonkeys.client.Ratings$BlurbListResponse;
import com.appspot.swisscodemonkeys.client.Ratings$DeleteAccountResponse;
import com.google.protobuf.CodedInputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
  static final int PAGE_SIZE = 5;

  private final HttpServer http;
  private final List<Ratings$Blurb> blurbs = new ArrayList<>();
  // The accounts that have called and are not deleted, each with whether it is locked.
  private final Map<String, Boolean> accounts = new ConcurrentHashMap<>();

  public StubServer(int port) throws IOException {
    for (String line : Files.readAllLines(Paths.get("stubs/blurbs.txt"))) {
      Ratings$Blurb blurb = new Ratings$Blurb();
      blurb.id = blurbs.size() + 1;
      blurb.text = line;
      blurbs.add(blurb);
    }
    http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    http.createContext("/", this::handle);
    http.start();
  }

  public void stop() {
    http.stop(0);
  }

  public void lock(String account) {
    accounts.put(account, true);
  }

  public boolean holds(String account) {
    return accounts.containsKey(account);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String account = exchange.getRequestHeaders().getFirst("Account");
    if (accounts.computeIfAbsent(account, a -> false)) {
      exchange.getResponseHeaders().add("Account-Locked", "true");
    }
    CodedInputStream in = CodedInputStream.newInstance(exchange.getRequestBody());
    Message reply = null;
    switch (exchange.getRequestURI().getPath()) {
      case "/BlurbListRequest":
        int offset = Math.min(Message.parse(new Ratings$BlurbListRequest(), in).offset, blurbs.size());
        Ratings$BlurbListResponse page = new Ratings$BlurbListResponse();
        page.blurbs.addAll(blurbs.subList(offset, Math.min(offset + PAGE_SIZE, blurbs.size())));
        reply = page;
        break;
      case "/BlurbDetailsRequest":
        long id = Message.parse(new Ratings$BlurbDetailsRequest(), in).id;
        reply = id >= 1 && id <= blurbs.size() ? blurbs.get((int) id - 1) : null;
        break;
      case "/DeleteAccountRequest":
        accounts.remove(account);
        reply = Ratings$DeleteAccountResponse.getDefaultInstance();
        break;
      default:
    }
    byte[] body = reply == null ? new byte[0] : reply.toByteArray();
    exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }
}
