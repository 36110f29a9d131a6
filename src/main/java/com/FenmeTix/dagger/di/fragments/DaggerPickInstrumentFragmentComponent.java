/*
 * Dagger implementation of PickInstrumentFragmentComponent that holds no providers. initialize is
 * empty and inject runs a no-op injector, so the fragment comes back unchanged. The Builder still
 * demands a FragmentsModule and a PickInstrumentFragmentModule: a setter given null throws
 * NullPointerException, and build throws IllegalStateException while either is unset.
 */
package com.FenmeTix.dagger.di.fragments;

import com.FenmeTix.activities.piano.fragments.pickinstrument.PickInstrumentFragment;
import com.FenmeTix.dagger.di.Others.FragmentsModule;

import dagger.internal.MembersInjectors;

public final class DaggerPickInstrumentFragmentComponent implements PickInstrumentFragmentComponent {
  private DaggerPickInstrumentFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No providers are created, so neither module is read after build.
   */
  private void initialize(final Builder builder) {
  }

  @Override
  public PickInstrumentFragment inject(PickInstrumentFragment pickInstrumentFragment) {
    // Sets no fields; the fragment is returned exactly as passed in.
    MembersInjectors.<PickInstrumentFragment>noOp().injectMembers(pickInstrumentFragment);
    return pickInstrumentFragment;
  }

  public static final class Builder {
    private FragmentsModule fragmentsModule;

    private PickInstrumentFragmentModule pickInstrumentFragmentModule;

    private Builder() {}

    public PickInstrumentFragmentComponent build() {
      // Checks run in the order shown, so a builder missing both modules reports fragmentsModule
      // first.
      if (fragmentsModule == null) {
        throw new IllegalStateException("fragmentsModule must be set");
      }
      if (pickInstrumentFragmentModule == null) {
        throw new IllegalStateException("pickInstrumentFragmentModule must be set");
      }
      return new DaggerPickInstrumentFragmentComponent(this);
    }

    public Builder fragmentsModule(FragmentsModule fragmentsModule) {
      if (fragmentsModule == null) {
        throw new NullPointerException("fragmentsModule");
      }
      this.fragmentsModule = fragmentsModule;
      return this;
    }

    public Builder pickInstrumentFragmentModule(PickInstrumentFragmentModule pickInstrumentFragmentModule) {
      if (pickInstrumentFragmentModule == null) {
        throw new NullPointerException("pickInstrumentFragmentModule");
      }
      this.pickInstrumentFragmentModule = pickInstrumentFragmentModule;
      return this;
    }
  }
}
