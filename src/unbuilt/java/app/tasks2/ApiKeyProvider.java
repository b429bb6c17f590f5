/*
 * Single-method source of an ApiKey for the task code.
 */
package app.tasks2;

import app.tasks2.api.ApiKey;

public interface ApiKeyProvider {
   ApiKey getApiKey();
}
