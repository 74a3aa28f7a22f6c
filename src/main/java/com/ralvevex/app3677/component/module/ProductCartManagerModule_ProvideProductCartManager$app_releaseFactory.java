/*
 * Supplies a ProductCartManager through Dagger's Factory interface by calling
 * ProductCartManagerModule and refusing a null result.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.model.tool.ProductCartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory implements Factory<ProductCartManager> {
  private final ProductCartManagerModule module;

  public ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(ProductCartManagerModule module) {
    this.module = module;
  }

  /**
   * Keeps no instance: each call runs the module method again, and a null return makes
   * checkNotNull throw a NullPointerException with the message shown.
   */
  @Override
  public ProductCartManager get() {
    return Preconditions.checkNotNull(module.provideProductCartManager$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; the module is not checked, so a null one fails only when get() runs.
   */
  public static ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory create(
      ProductCartManagerModule module) {
    return new ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(module);
  }

  /**
   * Proxies {@link ProductCartManagerModule#provideProductCartManager$app_release()}.
   */
  public static ProductCartManager proxyProvideProductCartManager$app_release(
      ProductCartManagerModule instance) {
    return Preconditions.checkNotNull(instance.provideProductCartManager$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
