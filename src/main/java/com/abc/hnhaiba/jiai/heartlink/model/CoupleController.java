/*
 * Holds chat, profile and gifting helpers: intimacy levels, recall and renewal windows measured
 * against the system clock, conversation keys, paging offsets, relative chat timestamps,
 * profile-completion scores, link building and simple eligibility checks. No fields are kept and
 * no method calls another, so each result depends only on its arguments and, where used, the
 * current time and default locale.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleController {
    private int getIntimacyLevel(int score) {
        int[] thresholds = {10, 71, 267, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // The loop stops at the first threshold not reached. A score of 300 clears 10, 71 and
            // 267 but not 520, so the level is 3, and anything below 10 is 0.
            if (score >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 2 * 60 * 1000;
    }

    private static boolean shouldShowRenewTip(long vipEndTime) {
        long leftMs = vipEndTime - System.currentTimeMillis();
        // The window is the last 24 hours before expiry; an already expired time gives a
        // non-positive remainder and returns false. 24*60*60*1000 is 86,400,000 and fits in int.
        return leftMs > 0 && leftMs <= 24 * 60 * 60 * 1000;
    }

    private static boolean needShowVipDialog(long vipEndTime) {
        long leftMs = vipEndTime - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 24 * 60 * 60 * 1000;
    }

    private static String buildConversationKey(String myId, String peerId) {
        if (myId == null || peerId == null) return "";
        // Ordering the two ids makes the key the same from either side: ("b", "a") and ("a", "b")
        // both give "a:b".
        return myId.compareTo(peerId) < 0 ? myId + ":" + peerId : peerId + ":" + myId;
    }

    private static int getNextPageOffset(int currentPage, int pageSize) {
        // Negative inputs count as 0, so offset 20 with page size 10 gives 30.
        return Math.max(currentPage, 0) + Math.max(pageSize, 0);
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        // Whole units are truncated: 125,000 ms gives "2 min ago" and 7,300,000 ms gives "2 h
        // ago". A timestamp in the future has a negative difference and shows "just now".
        if (diff < 3_600_000) return diff / 60_000 + " min ago";
        if (diff < 86_400_000) return diff / 3_600_000 + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    public static int calculateProfileCompletion(String nickname, String signature, String hobby, int photoCount) {
        int score = 0;
        // The nickname is checked untrimmed, unlike signature and hobby. Together with the photo
        // points, the scores reach at most 100, so the 100 cap is never exceeded.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (hobby != null && !hobby.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;  // up to 30 points (6 photos * 5)
        return Math.min(score, 100);
    }

    protected String appendInviteCode(String base, String code) {
        if (base == null || base.isEmpty()) return "";
        if (code == null || code.isEmpty()) return base;
        String separator = base.contains("?") ? "&" : "?";
        return base + separator + "inviteCode=" + code;
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String buildShareLink(String base, String inviteCode) {
        if (base == null || base.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return base;
        String ext = base.contains("?") ? "&" : "?";
        // Uses the query key "code", whereas appendInviteCode uses "inviteCode".
        return base + ext + "code=" + inviteCode;
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // The date is rendered in the default time zone and locale.
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    protected String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static int getInfoCompleteness(String avatar, String signature, String hobby, int photoCount) {
        int total = 0;
        // Uses the same weights as calculateProfileCompletion but keys the first 30 points on the
        // avatar. An avatar, a signature, a hobby and two photos give 30 + 20 + 20 + 10 = 80.
        if (avatar != null && !avatar.isEmpty()) total += 30;
        if (signature != null && !signature.trim().isEmpty()) total += 20;
        if (hobby != null && !hobby.trim().isEmpty()) total += 20;
        total += Math.min(photoCount, 6) * 5;
        return Math.min(total, 100);
    }

    private static int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) return 1;
        // Two and four items use two columns; three items and anything from five up use three, and
        // zero or one item uses a single column.
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    private boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The long cast keeps the product from overflowing int before it is compared with the
        // balance.
        long totalCost = (long) giftPrice * giftCount;
        return balance >= totalCost;
    }

    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, from 2,000 to 15,000 ms.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    public static boolean hasMoreData(int responseCount, int pageSize) {
        // A full page is taken to mean more data may follow; a short page ends paging.
        return pageSize > 0 && responseCount >= pageSize;
    }
}
