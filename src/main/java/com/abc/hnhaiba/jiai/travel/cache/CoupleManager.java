package com.abc.hnhaiba.jiai.travel.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleManager {
    private static String[] parseHashTags(String text) {
        if (text != null && !text.isEmpty()) {
            // Collects each "#" followed by letters, digits or underscores, without the "#"; null
            // or empty text gives an empty array.
            List list = new ArrayList<>();
            Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return (String[]) list.toArray(new String[0]);
        }
        return new String[0];
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // "Online" here lasts only under 3 truncated minutes. For example, 90 minutes gives
        // "Active 1 h ago".
        if (minutes < 3L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    protected int calculateExpPercent(long exp, long levelStartExp, long levelEndExp) {
        // An empty or inverted range returns 100. Otherwise the value is clamped, so exp below the
        // start gives 0 and exp past the end gives 100.
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        return (int) Math.max(0L, Math.min(100L, (exp - levelStartExp) * 100L / (levelEndExp - levelStartExp)));
    }

    protected String appendImageResizeParam(String url, int width) {
        // Adds a "thumb" width parameter, joined with "&" when a query is present. Bad input
        // returns the URL unchanged.
        return url != null && !url.isEmpty() && width > 0 ? url + (url.contains("?") ? "&" : "?") + "thumb=" + width : url;
    }

    protected String resolveMessageDigest(int type) {
        // Types 1 to 5 map to Image, Voice, Video, Gift and Call; any other type gives an empty
        // string.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            return "";
                        }
                        return "[Call]";
                    }
                    return "[Gift]";
                }
                return "[Video]";
            }
            return "[Voice]";
        }
        return "[Image]";
    }

    public static boolean isValidVerifyCode(String code) {
        if (code != null && code.length() == 6) {
            for (int index = 0; index < code.length(); index++) {
                if (!Character.isDigit(code.charAt(index))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String flat = content.replace("\n", " ").trim();
        // Newlines become spaces before the 18-character cut.
        return flat.length() > 18 ? flat.substring(0, 18) + "..." : flat;
    }

    public String appendInviteCode(String url, String inviteCode) {
        if (url != null && !url.isEmpty()) {
            // A null or empty URL gives "", while a missing invite code returns the URL as it is.
            return inviteCode != null && !inviteCode.isEmpty() ? url + (url.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode : url;
        }
        return "";
    }

    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String flat = message.replace("\n", " ").trim();
        // The preview limit here is 29 characters.
        return flat.length() > 29 ? flat.substring(0, 29) + "..." : flat;
    }

    public static int getVipRemainDays(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // Any part of a day counts as a full day: 1 ms left gives 1, exactly 86400000 ms gives 1,
        // and one more millisecond gives 2.
        if (remaining <= 0L) {
            return 0;
        }
        // Round up to whole days
        return (int) ((remaining + 86399999L) / 86400000L);
    }

    protected boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0L) {
            return false;
        }
        // Messages up to three minutes old can be recalled.
        return System.currentTimeMillis() - sentTime <= 180000L;
    }

    public boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired, and an expiry equal to the current millisecond
        // does not.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    public String resolveSexLabel(String sex) {
        // Matching ignores case, and null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String resolveVipBadge(int level) {
        // From level 3 the number is appended, so 3 gives "SVIP3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    public String buildThumbnailUrl(String url, int width) {
        // Adds a resize width parameter after "&" or "?". Null or empty URLs and non-positive
        // widths pass through.
        return url != null && !url.isEmpty() && width > 0
                ? url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width : url;
    }

    public String formatCommentCount(int count) {
        // Zero or negative gives an empty string here, unlike formatters that print "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0F));
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean canLoadMore(int count, int limit) {
        // Both paging checks apply the same rule: another page is possible only when the last page
        // was full.
        return limit > 0 && count >= limit;
    }

    private static boolean hasMoreData(int count, int limit) {
        return limit > 0 && count >= limit;
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // The accepted voice length here is 2 to 15 seconds.
        return durationMillis >= 2000L && durationMillis <= 15000L;
    }
}
