/*
 * Stateless helpers for formatting money, counts, times and distances, masking phone numbers, and
 * checking message recall, renewal tips and conversation type. The only state is the constant
 * recall window, which canRecallMessage reads. Time-based methods compare against
 * System.currentTimeMillis, so their results change as time passes. Methods are independent of
 * each other and return defaults rather than throwing on bad input.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MemoryValidator {
    /**
     * 2 * 60 * 1000 gives 120,000 ms, two minutes.
     */
    private static final long MSG_RECALL_WINDOW_MS = 2 * 60 * 1000L;

    protected String formatCentToYuan(long cent) {
        // Locale.US keeps '.' as the decimal separator, so the ".00" check is reliable. 1999 gives
        // "19.99" and 300 gives "3".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);

        if (value.endsWith(".00")) {
            value = value.substring(0, value.length() - 3);
        }

        return value;
    }


    public String maskPhoneNumber(String raw) {
        if (raw == null || raw.length() < 7) {
            return raw;
        }
        // The first three and last four characters are kept. "13812345678" becomes "138****5678".
        // Null input or input shorter than 7 characters is returned unchanged.
        return raw.substring(0, 3) + "****" + raw.substring(raw.length() - 4);
    }

    protected int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Progress within the current level. For example, 150 between 100 and 200 gives 50. The
        // result is clamped to 0 to 100, and an empty or inverted range gives 100.
        long percent = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected String formatFansCount(int count) {
        if (count <= 0) {
            // Zero or negative counts give an empty string, and 25000 gives "2.5w".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The window includes its end, so exactly 120,000 ms still allows recall. A sendTime in
        // the future gives a negative gap and also passes.
        return (now - sendTime) <= MSG_RECALL_WINDOW_MS;
    }

    private static int calculateNextOffset(int curOffset, int pageSize) {
        return Math.max(curOffset, 0) + Math.max(pageSize, 0);
    }

    public int getNextPageOffset(int curOffset, int pageSize) {
        // Negative offset or page size is treated as 0, so (20, 10) gives 30.
        return Math.max(curOffset, 0) + Math.max(pageSize, 0);
    }

    public static String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalCount / months);
    }

    public boolean isSystemConversation(String fromUid) {
        if (fromUid == null || fromUid.isEmpty()) {
            return false;
        }
        // Only the "official_" prefix or this exact id counts as a system sender.
        return fromUid.startsWith("official_") || "10000".equals(fromUid);
    }

    public static String limitNicknameLength(String nickName, int maxLen) {
        if (nickName == null) {
            return "";
        }
        // A non-positive maxLen disables the limit. A cut name has maxLen characters followed by
        // "...".
        if (maxLen <= 0 || nickName.length() <= maxLen) {
            return nickName;
        }
        return nickName.substring(0, maxLen) + "...";
    }

    private static int getIntimacyLevel(int score) {
        int[] thresholds = new int[]{10, 87, 265, 520, 1314};
        int level = 0;
        // The level counts thresholds met in ascending order, 0 to 5. For example, 100 meets 10
        // and 87, so the level is 2.
        for (int t : thresholds) {
            if (score >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            // Blank or unparsable text defaults to level 1.
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }


    private String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        } else if (level == 2) {
            return "SVIP";
        }
        // Levels 1 and 2 have fixed names, and higher levels add the number, as in "SVIP4".
        return "SVIP" + level;
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) {
            // Unlike formatFansCount, zero gives "0" here. 1234 gives "1.2k".
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            // Null, empty or non-positive width returns the url as it is. Otherwise the resize
            // parameter is added after '?' or '&' depending on the existing query.
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "x-oss-process=image/resize,w_" + width;
    }

    private String formatDistance(double meterUnit) {
        if (meterUnit < 0) {
            return "";
        }
        if (meterUnit < 1000) {
            // The value is truncated to whole meters below 1000, and negative input gives an empty
            // string.
            return (int) meterUnit + "m";
        }
        return String.format(Locale.US, "%.1fkm", meterUnit / 1000.0);
    }

    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1_000) {
            // Negative values show "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
        }
    }

    protected String formatMessageTime(long timeStamp) {
        long now = System.currentTimeMillis();
        long diff = now - timeStamp;
        long min = 60 * 1000;
        long hour = 60 * min;
        long day = 24 * hour;
        // Bucket sizes are built from a minute. Anything a day old or older shows as a yyyy-MM-dd
        // date in the default time zone.
        if (diff < min) {
            return "just now";
        } else if (diff < hour) {
            return (diff / min) + " min ago";
        } else if (diff < day) {
            return (diff / hour) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeStamp));
    }


    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Only the word characters after '#' are captured. For example, "#hi there #x_1" gives
        // ["hi", "x_1"].
        java.util.regex.Matcher matcher =
                java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long remain = vipExpireTime - now;
        if (remain <= 0) {
            return false;
        }
        // The tip shows only while the VIP is still active and has at most 3 days (259,200,000 ms)
        // left. An expired VIP gets no tip.
        return remain <= 3 * 24 * 60 * 60 * 1000L;
    }
}
