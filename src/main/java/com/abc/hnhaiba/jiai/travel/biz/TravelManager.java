/*
 * Builds profile, VIP and feed display values: truncated nicknames and digests, VIP days left and
 * expiry text, masked phone, distance, joined tag lists, counts, money from cents, discounts,
 * image grid columns, invite links, gender labels, paging and official-account ids. The class has
 * no fields, so the methods share no state and can be called in any order. Only the VIP day and
 * expiry checks read the current clock, and the expiry text uses the default locale.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelManager {

    /**
     * A static version of the truncation rule: a null nickname gives an empty string, a maxLength
     * of zero or less returns it whole, and longer names get ... appended.
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by one day, so any leftover part counts as a full day. For example, 1
        // ms left gives 1 day, and exactly 24 hours also gives 1.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    private static String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 come back as they are. Otherwise the first 3 and last 4
        // characters surround ****.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String getDistanceText(double distance) {
        // A negative distance gives an empty string. Values under 1000 are truncated with an m
        // suffix, and larger ones become km with one decimal.
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * User tag text (up to 3 tags)
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without using up a slot. At most three trimmed tags
            // are joined with a comma and a space.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String normalized = content.replace("\n", " ").trim();
        // Uses a 14-character cut. Newlines were already turned into spaces so the digest stays on
        // one line.
        int limit = 14;
        if (normalized.length() <= limit) {
            return normalized;
        } else {
            return normalized.substring(0, limit) + "...";
        }
    }

    private int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        // Unliking never goes below zero.
        return Math.max(0, currentCount - 1);
    }

    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * VIP validity text
     */
    private static String formatVipExpireDate(long vipExpireTime) {
        // An expiry of zero or less gives no text. Otherwise the date is shown as year.month.day
        // after Valid until.
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(vipExpireTime));
    }

    public String formatCentToYuan(long cents) {
        // Formats with two decimals, then drops a .00 ending: 1250 gives 12.50 and 1200 gives 12.
        String yuan = String.format(Locale.US, "%.2f", cents / 100d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    protected int calculateDiscountPrice(int price, int discount) {
        // The percent is clamped to 0..100, and the int division truncates: 999 at 50 gives 499.
        return (price * Math.max(0, Math.min(100, discount)) / 100);
    }

    public String getPraiseText(int count) {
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

    protected int getImageGridSpan(int imageCount) {
        // Zero or one image uses 1 column. Two or four images use 2, so four images form a 2 by 2
        // grid. Every other count uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static String appendInviteCode(String inviteLink, String inviteCode) {
        if (inviteLink == null || inviteLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteLink;
        // Appends with & when the link already contains a ?, otherwise with ?. A missing link
        // gives empty text, and a missing code returns the link unchanged.
        return inviteLink + (inviteLink.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Gender label
     */
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private boolean hasMoreData(int dataSize, int pageSize) {
        // A full page means another may exist. A pageSize of zero or less always gives false.
        return pageSize > 0 && dataSize >= pageSize;
    }

    /**
     * Identifying official accounts
     */
    protected boolean isOfficialAccount(String peerId) {
        if (peerId == null || peerId.isEmpty()) return false;
        // Matches ids with the official_ prefix or one fixed id. Null and empty ids never match.
        return peerId.startsWith("official_") || "10001".equals(peerId);
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Uses the same skip and trim rules as buildUserTagText, but allows up to five tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }
}
