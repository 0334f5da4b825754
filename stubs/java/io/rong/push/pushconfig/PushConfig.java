// Stand-in for the Rong push SDK's PushConfig and its Builder: a small working replacement of the client side, not
// the vendor's code. The config holds the enabled push types; their encoding is the names joined by '|'.
package io.rong.push.pushconfig;

import io.rong.push.PushType;

import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

public class PushConfig {
    private final Set<PushType> enabledPushTypes;

    private PushConfig(Set<PushType> enabledPushTypes) {
        this.enabledPushTypes = enabledPushTypes;
    }

    public String getEncodedEnabledPushTypes() {
        return enabledPushTypes.stream().map(Enum::name).collect(Collectors.joining("|"));
    }

    public static class Builder {
        private final EnumSet<PushType> enabled = EnumSet.noneOf(PushType.class);

        public Builder enableRongPush(boolean enable) {
            if (enable) enabled.add(PushType.RONG); else enabled.remove(PushType.RONG);
            return this;
        }

        public PushConfig build() {
            return new PushConfig(EnumSet.copyOf(enabled));
        }
    }
}
