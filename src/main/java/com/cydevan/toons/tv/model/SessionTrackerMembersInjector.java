/*
 * Dagger members injector that fills SessionTracker's package-visible repository field from a
 * provider.
 */
package com.cydevan.toons.tv.model;

import com.cydevan.toons.tv.data.local.ChannelRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionTrackerMembersInjector implements MembersInjector<SessionTracker> {
  private final Provider<ChannelRepository> provider;

  public SessionTrackerMembersInjector(Provider<ChannelRepository> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<SessionTracker> create(Provider<ChannelRepository> provider) {
    return new SessionTrackerMembersInjector(provider);
  }

  /**
   * A fresh value is taken from the provider on each call, and a null tracker is rejected with a
   * NullPointerException.
   */
  @Override public void injectMembers(SessionTracker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.contentRepository = provider.get();
  }
}
