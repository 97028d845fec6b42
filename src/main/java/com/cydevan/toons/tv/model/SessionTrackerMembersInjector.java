package com.cydevan.toons.tv.model;

import com.cydevan.toons.tv.data.local.ChannelRepository;

/**
 * Sets contentRepository on a SessionTracker from the provider.
 */
public final class SessionTrackerMembersInjector implements b.a_2<SessionTracker> {
  private final c.a.a_2<ChannelRepository> provider;

  public SessionTrackerMembersInjector(c.a.a_2<ChannelRepository> provider) {
    // Checked only when assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static b.a_2<SessionTracker> create(c.a.a_2<ChannelRepository> provider) {
    return new SessionTrackerMembersInjector(provider);
  }

  @Override public void a(SessionTracker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches a value from the provider again.
    instance.contentRepository = provider.b();
  }
}
