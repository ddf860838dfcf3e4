/*
 * Splash view callbacks; onConfigLoaded receives null when the config request or parsing fails.
 */
package contract;

import com.cylevik.enterprise.model.bean.AppConfig;

public interface SplashContract {

    interface SplashView {

        void onConfigLoaded(AppConfig config);

        void hideContent();
    }
}
