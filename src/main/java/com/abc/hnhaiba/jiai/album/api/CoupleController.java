/*
 * Stateless helpers for call billing, level progress, chat timing, input checks, tag handling and
 * profile text. No method calls another or reads a field, so each can be used on its own.
 * canRecallMessage reads the system clock, and number formats pin Locale.US.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleController {

    /**
     * Partial minutes are billed as whole ones by rounding up, so 61 seconds charge 2 minutes; the
     * price is widened to long so the product is computed in long arithmetic.
     */
    protected long calculateCallCost(int durationSecond, int pricePerMinute) {
        if (durationSecond <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int chargeMinute = (durationSecond + 59) / 60;
        return chargeMinute * (long) pricePerMinute;
    }

    /**
     * Gives the progress through the current level as a percentage, truncated and clamped to
     * 0..100; 150 exp between 100 and 300 gives 50 * 100 / 200 = 25. An empty or inverted range
     * reports 100.
     */
    public int getLevelProgress(long currentExp, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) {
            return 100;
        }
        long progress = (currentExp - currentLevelMin) * 100L / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * A missing previous time always shows the stamp; otherwise the gap in either direction must
     * exceed ten minutes.
     */
    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * The whole string must be 11 digits: a 1, then 3 to 9, then nine more digits.
     */
    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Counts the thresholds reached, from 0 to 5; a score of 100 passes 10 and 81, giving 2.
     */
    private int getIntimacyLevel(int score) {
        int[] thresholds = {10, 81, 209, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * Below 1000, meters are truncated to whole numbers; larger values show kilometers with one
     * decimal.
     */
    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Blank text is accepted only with at least one image; non-blank text must be at most 200
     * characters after trimming, whatever the image count.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 200;
    }

    /**
     * A non-positive time can never be recalled; otherwise the message must be at most five
     * minutes old, and a time ahead of the clock also passes.
     */
    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000L;
    }

    /**
     * Collects the word after each "#" in order, without the "#" and keeping repeats: "hi #love
     * #a_1!" gives ["love", "a_1"]. Only ASCII letters, digits and underscores count, so a tag
     * ends at the first other character.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Takes the minutes as given with no rounding; the price is widened to long before
     * multiplying.
     */
    private static long getMinuteCharge(int minutes, int pricePerMinute) {
        if (minutes <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        return minutes * (long) pricePerMinute;
    }

    /**
     * Null and blank entries are skipped and the rest trimmed, and at most four are joined with "
     * | ": {"a", " ", "b "} gives "a | b".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(item.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 59 gives "00:59"; the hour appears only from 3600 on, which gives "1:00:00".
     */
    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 1999 gives "19.99"; whole amounts drop ".00", so 500 gives "5".
     */
    private String formatCentToYuan(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Null or empty ids are rejected first; a "system_" prefix or one exact literal id marks a
     * system conversation.
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * Non-positive parts are left out, and the separator appears only when both are present: 170
     * and 0 give "170cm", 170 and 60 give "170cm / 60kg".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Needs exactly six characters, each accepted by Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    private static boolean isValidVerifyCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The match ignores case, and null or any other value gives "Unknown".
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Negative inputs count as zero, so offset -5 with 20 loaded gives 20.
     */
    private int calculateNextOffset(int currentOffset, int loadedCount) {
        int safeOffset = Math.max(currentOffset, 0);
        int increased = Math.max(loadedCount, 0);
        return safeOffset + increased;
    }

    /**
     * Zero or one image takes one column, two or four images take two, and every other count takes
     * three.
     */
    private static int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
