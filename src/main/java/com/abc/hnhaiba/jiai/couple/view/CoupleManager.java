/*
 * Stateless display and validation helpers for profiles, membership expiry, chat ids and list
 * counts. There are no instance fields, and the only shared values are the two gender codes that
 * resolveSexLabel matches against. The time-based methods read the system clock, and the date
 * formatting uses the default locale and time zone on each call, so output depends on when they
 * run and no call order is required.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleManager {
    private static final String GENDER_MALE = "M";
    private static final String GENDER_FEMALE = "F";

    /**
     * Scores a nickname 30, an introduction 20, an avatar 20 and 5 per photo up to six photos. The
     * nickname is not trimmed, so a nickname of only spaces still scores 30.
     */
    public static int getInfoCompleteness(String nickname, String introduction, String avatar, int photoCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (introduction != null && !introduction.trim().isEmpty()) completion += 20;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * Uses the same weights as getInfoCompleteness: a nickname with an avatar and 2 photos gives
     * 30 + 20 + 10 = 60.
     */
    private int calculateProfileCompletion(String nickname, String introduction, String avatar, int photoCount) {
        int completion = 0;
        // Nickname weighs 30 here, so the highest possible total is 100.
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (introduction != null && !introduction.trim().isEmpty()) completion += 20;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * Blank, non-numeric or out-of-int-range input defaults to a count of 1.
     */
    public int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Newlines are flattened to spaces first. Text longer than 13 characters keeps 13 and gains
     * "...".
     */
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 13) {
            return text.substring(0, 13) + "...";
        }
        return text;
    }

    /**
     * Calling equalsIgnoreCase on the constant means null input returns Unknown instead of
     * throwing. Lower-case m and f also match.
     */
    protected String resolveSexLabel(String sex) {
        if (GENDER_MALE.equalsIgnoreCase(sex)) {
            return "Male";
        }
        if (GENDER_FEMALE.equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Minutes come from integer division. Under 5 minutes is Online, under 60 shows minutes, and
     * under 1440 shows whole hours, so 90 minutes reads "Active 1 h ago". A future lastActiveTime
     * gives a negative count and shows Online.
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    protected boolean isMemberExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * A non-positive time means no expiry and gives an empty string.
     */
    public static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    // True when the membership ends within the next seven days.
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // The 7L makes the whole product a long. An expiry already past gives a diff of 0 or less,
        // so no tip shows.
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * Each part is omitted when not positive, and the separator appears only when both parts are
     * present: 170 and 60 give "170cm / 60kg", while 0 and 60 give "60kg".
     */
    protected String buildBodyInfo(int height, int weight) {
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
     * Joins at most four trimmed, non-blank tags with " | ". Skipped blanks do not count toward
     * the four.
     */
    protected String buildUserTagText(String[] tagSymbol) {
        if (tagSymbol == null || tagSymbol.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagSymbol) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Requires exactly four characters, all digits. Character.isDigit also accepts digits from
     * non-Latin scripts.
     */
    private static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            char c = smsCode.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    protected int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Returns the ASCII word after each #, in order with duplicates kept. Null or empty content
     * gives an empty array.
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Zero and negatives show "0". From 1000 a k suffix with one decimal applies, and from 10000 a
     * w suffix.
     */
    private String formatCommentCount(int count) {
        if (count <= 0) {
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

    /**
     * Under a minute shows "just now", under an hour whole minutes, and under a day whole hours.
     * Anything older shows month-day and time. The largest int product, 86,400,000, fits in an
     * int.
     */
    private String formatConversationTime(long timestamp) {
        long diffMillis = System.currentTimeMillis() - timestamp;
        if (diffMillis < 60 * 1000) {
            return "just now";
        }
        if (diffMillis < 60 * 60 * 1000) {
            return diffMillis / (60 * 1000) + " min ago";
        }
        if (diffMillis < 24 * 60 * 60 * 1000) {
            return diffMillis / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Uses the same bands as formatCommentCount: 12345 gives 1.2w.
     */
    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    // Same id for both participants: the smaller id always comes first.
    private static String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) {
            return "";
        }
        // Lexicographic order picks which id comes first, and the two ids are joined with a
        // hyphen. Equal ids give "a-a".
        String first = myId.compareTo(targetId) < 0 ? myId : targetId;
        String second = myId.compareTo(targetId) < 0 ? targetId : myId;
        return first + "-" + second;
    }

    /**
     * A page as large as the requested size may have more after it. A short page, or a
     * non-positive pageSize, stops loading.
     */
    private boolean canLoadMore(int currentSize, int pageSize) {
        return pageSize > 0 && currentSize >= pageSize;
    }

    /**
     * Accepts 2 to 30 seconds inclusive, in milliseconds.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }

}
