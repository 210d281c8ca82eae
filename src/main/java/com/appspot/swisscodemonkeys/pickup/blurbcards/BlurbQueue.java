/*
 * Holds fetched blurbs waiting for cards and fetches more through RpcClient, with at most one page
 * request out at a time. offset counts the blurbs fetched so far and becomes the next request's
 * offset. An empty page sets ended and stops further requests. A page that arrives while the
 * controller has no front blurb makes it call advance to start the cards.
 */
package com.appspot.swisscodemonkeys.pickup.blurbcards;

import com.appspot.swisscodemonkeys.client.Ratings$Blurb;
import com.appspot.swisscodemonkeys.client.Ratings$BlurbListRequest;
import com.appspot.swisscodemonkeys.client.Ratings$BlurbListResponse;
import com.appspot.swisscodemonkeys.client.Ratings$EventOrigin;
import com.appspot.swisscodemonkeys.pickup.PickupApplication;
import com.appspot.swisscodemonkeys.pickup.RpcCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The blurbs still to come to the cards, fetched from the server a page at a time.
 */
public class BlurbQueue {
  /**
   * Package-private; BlurbCardsActivity counts these when it rewinds the saved offset.
   */
  final List<Ratings$Blurb> blurbs = new ArrayList<>();
  private final BlurbCardsActivity activity;
  private final Ratings$EventOrigin origin;
  // Where the next page starts in the server's list.
  int offset;
  /**
   * True while a request is out; loadMore returns at once meanwhile, so two pages never come back
   * for the same offset.
   */
  private boolean loading;
  /**
   * Once an empty page sets it, nothing here clears it, so this queue fetches no more.
   */
  private boolean ended;

  BlurbQueue(BlurbCardsActivity activity, Ratings$EventOrigin origin) {
    this.activity = activity;
    this.origin = origin;
  }

  boolean hasNext() {
    return !blurbs.isEmpty();
  }

  /**
   * Fetches the next page, one at a time, until an empty one ends the list. A page that arrives
   * while no card shows gets the cards going.
   */
  void loadMore() {
    if (loading || ended) {
      return;
    }
    loading = true;
    Ratings$BlurbListRequest request = new Ratings$BlurbListRequest();
    request.origin = origin;
    request.offset = offset;
    PickupApplication.rpcClient.call(request, "BlurbListRequest",
        Ratings$BlurbListResponse.getDefaultInstance(),
        new RpcCallback<Ratings$BlurbListResponse>(activity) {
          @Override
          public void onSuccess(Ratings$BlurbListResponse page) {
            loading = false;
            // Only an empty page ends the list; a short page still allows another request.
            ended = page.blurbs.isEmpty();
            blurbs.addAll(page.blurbs);
            // For example, offset 20 and a page of 10 make the next request start at 30.
            offset += page.blurbs.size();
            if (activity.controller.frontBlurb == null) {
              activity.controller.advance(activity.pager);
            }
          }

          @Override
          public void onError(String error) {
            // An error only clears the flag; nothing retries until loadMore is called again.
            loading = false;
          }
        });
  }
}
