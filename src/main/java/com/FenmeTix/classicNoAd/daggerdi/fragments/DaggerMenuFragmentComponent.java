/*
 * Builds MenuFragment's injector. The builder takes MenuFragmentModule and ApplicationModule,
 * build() checks that both are set, and initialize wraps them in three factories passed to
 * MenuFragment_MembersInjector. inject runs that injector and returns the same fragment. The two
 * list factories make new empty lists on every get, while the Context factory always returns the
 * Application given to ApplicationModule.
 */
package com.FenmeTix.classicNoAd.daggerdi.fragments;

import android.content.Context;

import com.FenmeTix.classicNoAd.daggerdi.application.ApplicationModule;
import com.FenmeTix.classicNoAd.daggerdi.application.ApplicationModule_ProvideContextFactory;
import com.FenmeTix.classicNoAd.fragments.MenuFragment;
import com.FenmeTix.classicNoAd.fragments.MenuFragment_MembersInjector;
import com.FenmeTix.classicNoAd.model.midi.MidiFilename;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import java.util.ArrayList;

import javax.inject.Provider;

/**
 * Injects MenuFragment's two new lists from MenuFragmentModule and the application Context from
 * ApplicationModule.
 */
public final class DaggerMenuFragmentComponent implements MenuFragmentComponent {
  private Provider<ArrayList<String>> provideFilesListProvider;

  private Provider<ArrayList<MidiFilename>> provideSongsListProvider;

  /**
   * Unlike the MainActivity component, this one uses ApplicationModule: its Context binding is
   * injected into the fragment.
   */
  private Provider<Context> provideContextProvider;

  private MembersInjector<MenuFragment> menuFragmentMembersInjector;

  private DaggerMenuFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideFilesListProvider =
        MenuFragmentModule_ProvideFilesListFactory.create(builder.menuFragmentModule);

    this.provideSongsListProvider =
        MenuFragmentModule_ProvideSongsListFactory.create(builder.menuFragmentModule);

    // Reads the builder's ApplicationModule, which build() has already checked is set.
    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(builder.applicationModule);

    // Provider order must match the injector's create signature: files, songs, then context.
    this.menuFragmentMembersInjector =
        MenuFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideFilesListProvider,
            provideSongsListProvider,
            provideContextProvider);
  }

  @Override
  public MenuFragment inject(MenuFragment menuFragment) {
    // Each call gives the fragment new empty file and song lists, replacing any lists it already
    // held.
    menuFragmentMembersInjector.injectMembers(menuFragment);
    return menuFragment;
  }

  public static final class Builder {
    private MenuFragmentModule menuFragmentModule;

    private ApplicationModule applicationModule;

    private Builder() {}

    public MenuFragmentComponent build() {
      // Both modules are checked only here, so a missing module is reported at build(), not when a
      // setter is called.
      if (menuFragmentModule == null) {
        throw new IllegalStateException("menuFragmentModule must be set");
      }
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerMenuFragmentComponent(this);
    }

    /**
     * Null is rejected at once; calling the setter again replaces the earlier module.
     */
    public Builder menuFragmentModule(MenuFragmentModule menuFragmentModule) {
      if (menuFragmentModule == null) {
        throw new NullPointerException("menuFragmentModule");
      }
      this.menuFragmentModule = menuFragmentModule;
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
