package com.squareup.okhttp.internal;

import com.squareup.okhttp.ConnectionSpec;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

/**
 * Selects among the allowable {@link ConnectionSpec} objects for a secure socket and decides
 * whether a failed connection may be retried with a later one.
 */
public final class ConnectionSpecSelector {

  /**
   * The current state of the selector which dictates which index from {@link #connectionSpecs} to
   * begin with when attempting to identify an acceptable connection configuration. This value is
   * updated in {@link #configureSecureSocket(SSLSocket)} to the index following the selected
   * connection.
   */
  private int nextModeIndex = 0;

private final List<ConnectionSpec> connectionSpecs;
  private boolean isFallback;
  private boolean fallbackPossible;

public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  /**
   * Configures the supplied {@link SSLSocket} using the first compatible {@link ConnectionSpec}
   * from the current index on. Returns the selected {@link ConnectionSpec}.
   *
   * @throws UnknownServiceException if none of the remaining specs is compatible with the socket.
   */
  public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws UnknownServiceException {
    ConnectionSpec connectionSpec = null;
    int size = connectionSpecs.size();
    // If the index has already reached the end, or the list is empty, the loop does nothing and
    // the exception below is thrown.
    for (int i = nextModeIndex; i < size; i++) {
      ConnectionSpec candidate = connectionSpecs.get(i);
      if (candidate.isCompatible(sslSocket)) {
        connectionSpec = candidate;
        // Moving past the chosen spec means a retry resumes at the next one and never repeats this
        // one.
        nextModeIndex = i + 1;
        break;
      }
    }

    if (connectionSpec == null) {
      // This indicates that a connection to the host cannot be made w/ the specified connectionSpecs
      throw new UnknownServiceException(
          "Unable to find acceptable protocols. isFallback=" + isFallback
              + ", modes=" + connectionSpecs
              + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
    }

    // This must run after nextModeIndex advances, so it only considers specs after the selected
    // one.
    fallbackPossible = isFallbackPossible(sslSocket);

    // On a retry, isFallback is true here, so the spec is applied in fallback mode.
    Internal.instance.apply(connectionSpec, sslSocket, isFallback);

    return connectionSpec;
  }

  /**
   * Returns whether the connection should be retried using a later {@link ConnectionSpec}.
   * Every call marks subsequent configurations as fallbacks.
   */
  public boolean shouldRetry(IOException e) {
    // This is set before the exception is checked, so even a failure that is not retried marks
    // later configurations as fallbacks.
    isFallback = true;

    // Only retry if there was a protocol problem; certificate, peer verification and
    // interruption failures are not retried.
    if ((e instanceof ProtocolException
        || e instanceof InterruptedIOException
        || (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException)
        || e instanceof SSLPeerUnverifiedException)) {
      return false;
    }
    // Handshake and TLS protocol failures are retried only if another compatible spec remains.
    if ((e instanceof SSLHandshakeException || e instanceof SSLProtocolException)
        && fallbackPossible) {
      // fallbackPossible reflects the socket as it was at the last configureSecureSocket call.
      return true;
    }

    return false;
  }

  /**
   * Returns {@code true} if there's a possible modes to retry.
   */
  private boolean isFallbackPossible(SSLSocket socket) {
    for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
      if (connectionSpecs.get(i).isCompatible(socket)) {
        return true;
      }
    }
    return false;
  }
}
