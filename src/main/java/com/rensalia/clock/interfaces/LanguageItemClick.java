/*
 * Callback reporting a chosen language model together with its position.
 */
package com.rensalia.clock.interfaces;

import com.rensalia.clock.Model.LanguageModel;

public interface LanguageItemClick {
     void onLanguageClicked(LanguageModel languageModel, int position);
}
