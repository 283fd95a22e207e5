package com.renvalor;

/**
 * SingletonC extends this, so the root component injects RenvaLorApp itself.
 */
public interface RenvaLorApp_GeneratedInjector {
  void injectRenvaLorApp(RenvaLorApp renvaLorApp);
}
