/*
 * Holds app preferences read from a server response: support chat links, a Zendesk flag, a map
 * style URL and a list of fare switches. The two support getters turn blank values into null, so
 * callers need only a null check to decide whether to offer that channel.
 */
package kg.nambaapps.taxiclient.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.annotation.Nullable;

public class PreferencesModel extends BaseResponse {

    @Expose
    @SerializedName("support_whatsapp_group")
    @Nullable
    private String supportWhatsappGroup;

    @Expose
    @SerializedName("support_telegram_group")
    @Nullable
    private String supportTelegramGroup;

    /**
     * Boxed Boolean, so it is null when the key is absent, and unboxing it straight into a boolean
     * would throw.
     */
    @Expose
    @SerializedName("enabled_zendesk")
    private Boolean enabledZendesk;

    @Expose
    @SerializedName("style_url")
    private String styleUrl;
    /**
     * Stays null when the response carries no fare_switches key, so callers of getFareSwitches
     * must handle null as well as an empty list.
     */
    @Expose
    @SerializedName("fare_switches")
    private List<FareSwitch> fareSwitches = null;

    @Nullable
    public String getSupportWhatsappGroup() {
        // Returns null for null, "" or whitespace-only text such as "   ", and otherwise the
        // stored string untrimmed.
        return supportWhatsappGroup == null || supportWhatsappGroup.trim().isEmpty() ? null : supportWhatsappGroup;
    }

    @Nullable
    public String getSupportTelegramGroup() {
        // Same blank-to-null rule as the WhatsApp getter.
        return supportTelegramGroup == null || supportTelegramGroup.trim().isEmpty() ? null : supportTelegramGroup;
    }

    public Boolean getEnabledZendesk() {
        return enabledZendesk;
    }

    public void setEnabledZendesk(Boolean enabledZendesk) {
        this.enabledZendesk = enabledZendesk;
    }

    public String getStyleUrl() {
        return styleUrl;
    }

    public void setStyleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
    }

    public List<FareSwitch> getFareSwitches() {
        return fareSwitches;
    }

    public void setFareSwitches(List<FareSwitch> fareSwitches) {
        this.fareSwitches = fareSwitches;
    }
}
