package com.squareup.okhttp.internal;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Cache interface.
 */
public interface c {
  /** Returns the cached response for {@code request}. */
  Response a(Request request);

  /** Returns the cache request that will receive the given {@code response}. */
  com.squareup.okhttp.internal.http.CacheRequest a(Response response);

  /** Tracks a cache hit. */
  void a();

  /** Updates a cached response with the newly retrieved network response. */
  void a(Response cached, Response networkResponse);

  /** Tracks an HTTP response being satisfied by {@code cacheStrategy}. */
  void a(com.squareup.okhttp.internal.http.CacheStrategy cacheStrategy);

  /** Removes the cached response for {@code request}. */
  void b(Request request);
}
