/*
 * Helpers for verification codes, phone format, notification and preview text, nicknames and tags,
 * hashtag parsing, pricing, profile completion and activity labels. The class has no fields or
 * static state, so each method depends only on its arguments, the clock or the default locale, and
 * calls can come in any order. Several match helpers in the other classes here but with their own
 * limits, for example four-digit codes, a 20-character nickname and a three-minute online window.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryController {

    /**
     * Strings shorter than seven characters are returned as is. Otherwise the middle is replaced
     * by four asterisks, keeping three leading and four trailing characters.
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Needs exactly four characters, each passing Character.isDigit.
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Newlines become spaces before trimming. Text over 29 characters keeps its first 29 and gains
     * "...", so the result is at most 32 characters.
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 29) {
            return text.substring(0, 29) + "...";
        }
        return text;
    }

    /**
     * A score of 300 reaches 10, 80 and 256, giving level 3; the thresholds must stay ascending.
     */
    public static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 80, 256, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Whole-string match of 11 digits starting with 1 and then a digit from 3 to 9.
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Same flattening as buildNotificationContent, with an 18-character cut.
     */
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 18) {
            return text.substring(0, 18) + "...";
        }
        return text;
    }

    /**
     * Negative values print as 0. Values from 1000 get one decimal with k, and from a million one
     * decimal with m.
     */
    private static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }


    /**
     * A negative distance yields empty text. Below 1000 the meters are truncated to an int, so
     * 999.9 gives 999m. Otherwise kilometres with one decimal, so 2500 gives 2.5km.
     */
    private static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000f);
    }

    /**
     * Same trimmed ASCII letter, digit and underscore rule as FootprintPresenter.isValidNickname,
     * but allows up to 20 characters.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 20) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Relative labels under a day, then an absolute MM-dd HH:mm without the year.
     */
    protected String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * The discount is clamped to 0..100 and applied with integer division. For example, 199 at 85
     * gives 16915 / 100 = 169, dropping the fraction.
     */
    public int getVipPackagePrice(int originPrice, int discountPercent) {
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Same four-digit rule as isValidVerifyCode.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 两个用户 ID 按字典序拼接，保证双方得到同一会话 ID
    private String getPrivateChatId(String userId1, String userId2) {
        // A null on either side gives an empty id. "b" with "a" gives a_b, and equal ids reach the
        // second branch and give id_id.
        if (userId1 == null || userId2 == null) {
            return "";
        }
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_" + userId2
                : userId2 + "_" + userId1;
    }

    /**
     * Empty for zero or negative, then the plain number, k or w with one decimal.
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) {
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

    /**
     * Avatar scores 30, nickname 20, about text 20, and each album photo 5 up to six photos. An
     * avatar and nickname with 2 photos gives 60. A blank but non-empty avatar still counts, and a
     * negative albumCount lowers the score.
     */
    private static int calculateProfileCompletion(String avatar, String nickname, String aboutMe, int albumCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (aboutMe != null && !aboutMe.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 按分钟向上取整计费
    private long getMinuteCharge(int givenTime, int price) {
        // Bills whole minutes rounded up from givenTime seconds; zero or negative time or price
        // gives 0.
        if (givenTime > 0 && price > 0) {
            return (long) ((givenTime + 59) / 60) * price;
        }
        return 0;
    }

    /**
     * Collects the word after each #, ending at the first character outside ASCII letters, digits
     * and underscore. For example, "hi #fun_day! #2x" gives fun_day and 2x. Duplicates are kept in
     * order, and a lone # adds nothing.
     */
    public String[] parseHashTags(String content) {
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
     * Keeps at most five non-blank trimmed tags joined by " / ".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * A non-positive maxLength turns off truncation. Longer names are cut to maxLength and get
     * "...", so the result can be three characters over the limit.
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Online only for gaps under 3 minutes, so a 5-minute gap reads "Active 5 min ago". The hour
     * and day buckets are the same as in FootprintPresenter.
     */
    public static String formatLastActiveTime(long activeTime) {
        long diff = System.currentTimeMillis() - activeTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

}
