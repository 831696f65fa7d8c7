package com.squareup.okhttp.internal;

import com.squareup.okhttp.ag;
import com.squareup.okhttp.al;

/**
 * Cache interface.
 */
public interface c {
  /** Returns the cached response for {@code request}. */
  al a(ag request);

  /** Returns the cache request that will receive the given {@code response}. */
  com.squareup.okhttp.internal.http.b a(al response);

  /** Tracks a cache hit. */
  void a();

  /** Updates a cached response with the newly retrieved network response. */
  void a(al cached, al networkResponse);

  /** Tracks an HTTP response being satisfied by {@code cacheStrategy}. */
  void a(com.squareup.okhttp.internal.http.c cacheStrategy);

  /** Removes the cached response for {@code request}. */
  void b(ag request);
}
