/*
 * Dagger implementation of PickBackgroundMusicFragmentComponent. Its Builder collects a
 * FragmentsModule and a PickBackgroundMusicFragmentModule, and build rejects a missing one.
 * initialize wires a ProgressDialog provider from FragmentsModule into a members injector for the
 * fragment. inject hands the fragment to that injector, which fills its dialog dependency, and
 * returns the same fragment.
 */
package com.FenmeTix.dagger.di.fragments;

import android.app.ProgressDialog;

import com.FenmeTix.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicFragment;
import com.FenmeTix.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicFragment_MembersInjector;
import com.FenmeTix.dagger.di.Others.FragmentsModule;
import com.FenmeTix.dagger.di.Others.FragmentsModule_ProvideProgressDialogFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerPickBackgroundMusicFragmentComponent implements PickBackgroundMusicFragmentComponent {
  /**
   * Reads the dialog from FragmentsModule; created once per component in initialize.
   */
  private Provider<ProgressDialog> provideProgressDialogProvider;

  private MembersInjector<PickBackgroundMusicFragment> pickBackgroundMusicFragmentMembersInjector;

  private DaggerPickBackgroundMusicFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must exist before the members injector below is created, since that injector takes this
    // provider as an argument.
    this.provideProgressDialogProvider =
        FragmentsModule_ProvideProgressDialogFactory.create(builder.fragmentsModule);

    // The first argument is a no-op injector, so only the dialog provider supplies values to the
    // fragment.
    this.pickBackgroundMusicFragmentMembersInjector =
        PickBackgroundMusicFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), this.provideProgressDialogProvider);
  }

  @Override
  public PickBackgroundMusicFragment inject(PickBackgroundMusicFragment pickBackgroundMusicFragment) {
    // Injection writes into the passed fragment, and the return is that same object, so callers
    // can chain on it.
    pickBackgroundMusicFragmentMembersInjector.injectMembers(pickBackgroundMusicFragment);
    return pickBackgroundMusicFragment;
  }

  public static final class Builder {
    private FragmentsModule fragmentsModule;

    private PickBackgroundMusicFragmentModule pickBackgroundMusicFragmentModule;

    private Builder() {}

    public PickBackgroundMusicFragmentComponent build() {
      // Both modules are checked, so build throws IllegalStateException if either setter was
      // skipped. The setters separately reject null with NullPointerException.
      if (fragmentsModule == null) {
        throw new IllegalStateException("fragmentsModule must be set");
      }
      if (pickBackgroundMusicFragmentModule == null) {
        throw new IllegalStateException("pickBackgroundMusicFragmentModule must be set");
      }
      return new DaggerPickBackgroundMusicFragmentComponent(this);
    }

    public Builder fragmentsModule(FragmentsModule fragmentsModule) {
      if (fragmentsModule == null) {
        throw new NullPointerException("fragmentsModule");
      }
      this.fragmentsModule = fragmentsModule;
      return this;
    }

    public Builder pickBackgroundMusicFragmentModule(PickBackgroundMusicFragmentModule pickBackgroundMusicFragmentModule) {
      if (pickBackgroundMusicFragmentModule == null) {
        throw new NullPointerException("pickBackgroundMusicFragmentModule");
      }
      this.pickBackgroundMusicFragmentModule = pickBackgroundMusicFragmentModule;
      return this;
    }
  }
}
