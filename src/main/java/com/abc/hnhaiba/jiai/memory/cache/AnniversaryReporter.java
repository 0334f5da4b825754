/*
 * Stateless helpers that parse, check and format profile and feed values: safe integer parsing,
 * nickname rules, tag and body-info joining, invite URLs, masked phone numbers, gender and
 * online-status labels, expiry dates, star signs, counts, durations, gift totals, hashtags, voice
 * length and image grid spans. Each method uses only its arguments, plus the clock for
 * getOnlineStatusText and the default time zone for formatVipExpireDate, so calls may run in any
 * order. Several repeat rules found elsewhere in the package with different limits or empty-value
 * text.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryReporter {

    /**
     * Trimmed decimal text parses normally. Null, blank, non-numeric or out-of-range text returns
     * 0, the same as a real zero.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same rule as AnniversaryPresenter.checkNicknameLegal but capped at 16 trimmed characters, so
     * a 17-character name passes there and fails here.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 16) {
            return false;
        }

        return nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Null or blank tags are skipped and the rest are trimmed. The counter only advances for kept
     * tags, so {"a", "", "b", "c", "d"} gives "a / b / c". The separator goes before every kept
     * tag except the first.
     */
    private String joinProfileTags(String[] tags) {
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
            if (count >= 3) {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * 格式化未读数量，适配角标显示
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 99) {
            return "99+";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * Parts of zero or less are left out, and the comma appears only when both parts are present:
     * (170, 0) gives "170cm", (0, 60) gives "60kg", and (170, 60) gives "170cm, 60kg".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    /**
     * 邀请链接拼接规则（用于给好友拼接邀请码）
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        // A missing base URL gives empty text, and a missing code returns the base URL unchanged.
        // Otherwise "code=" is joined with "&" when the URL already contains "?".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "code=" + inviteCode;
    }

    private boolean isOfficialAccount(String conversationId) {
        // Accepts ids with the prefix "sys_" or exactly "10001"; the null and empty checks run
        // before startsWith.
        return conversationId != null &&
            !conversationId.isEmpty() &&
            (conversationId.startsWith("sys_") || "10001".equals(conversationId));
    }

    public static String formatLikeCount(int likeCount) {
        // Zero or less gives "0". Otherwise the k/w pattern applies, so 10,000 gives "1.0w".
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
    }

    /**
     * 手机号脱敏显示规则（隐藏中间部分，适配通话记录、详情页）
     */
    protected String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 characters are returned as they are. Otherwise the first
        // three and last four characters surround "****": "1234567" gives "123****4567" with
        // nothing hidden, while an 11-character string loses its middle four.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据性别码返回展示文本，适配资料页、卡片展示
     */
    protected String getGenderText(String sex) {
        // The literal goes first in equalsIgnoreCase, so null gives "Unknown" instead of throwing.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }

        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }

        return "Unknown";
    }

    private String getOnlineStatusText(long lastActiveTime) {
        // Integer division gives whole minutes, so 4 min 59 s still counts as "Online". 60 to 1439
        // minutes show whole hours, e.g. 150 gives "Active 2 h ago", and 24 hours or more gives
        // "Offline". A future lastActiveTime gives a negative diff and shows "Online".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / 60000;

        if (minute < 5) {
            return "Online";
        }

        if (minute < 60) {
            return "Active " + minute + " min ago";
        }

        long hour = minute / 60;
        if (hour < 24) {
            return "Active " + hour + " h ago";
        }

        return "Offline";
    }

    public String formatVipExpireDate(long expireTime) {
        // Unlike AnniversaryPresenter.formatVipExpireDate, this uses a dot-separated date and the
        // prefix "Valid until ".
        if (expireTime <= 0) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }


    /**
     * Same cut-off table and wrap as the other getConstellation methods: month 1, day 19 gives
     * Capricorn, and day 20 gives Aquarius.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] cutOff = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

        int index = month - 1;
        if (day >= cutOff[index]) {
            index = month;
        }

        return names[index % 12];
    }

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

    public String getPraiseText(int num) {
        if (num <= 0)
            return "0";
        if (num < 1000)
            return String.valueOf(num);
        if (num < 10000)
            return String.format(Locale.US, "%.1fk", num / 1000f);
        return String.format(Locale.US, "%.1fw", num / 10000f);
    }

    public static String formatCallDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return h > 0
            ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
            : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * A negative price counts as 0 and a count below 1 as 1, so (50, 0) gives 50. The long cast
     * keeps the product from wrapping in int.
     */
    private long calculateGiftTotal(int price, int num) {
        return (long) Math.max(price, 0) * Math.max(num, 1);
    }

    /**
     * Finds each "#" followed by one or more ASCII letters, digits or underscores, keeps the text
     * without the "#", in order and with duplicates: "#a x #b_1 #a" gives [a, b_1, a]. Null or
     * empty content gives an empty array, not null.
     */
    private static String[] parseHashTags(String content) {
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
     * Both bounds are inclusive, so 999 fails and 60,000 passes.
     */
    private boolean isVoiceDurationValid(long duration) {
        return duration >= 1000 && duration <= 60 * 1000;
    }


    /**
     * 根据图片数量计算网格布局列数
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }
}
