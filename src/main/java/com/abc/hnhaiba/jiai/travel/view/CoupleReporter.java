/*
 * Builds badge, count and progress text, assembles URL query strings and chat keys, and checks
 * messages, codes and profile data against fixed limits. Each method works only on its arguments
 * and, for time checks, the current clock; no state is shared. Query-string helpers add their
 * parameter with "?" or "&" depending on whether the URL already has a query.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {

    private String getUnreadBadgeText(int count) {
        // Empty text for zero or less hides the badge, and above 99 shows "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String getPraiseText(int count) {
        // Zero or less gives empty text; 2500 gives 2.5k and 12345 gives 1.2w.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected long calculateGiftTotal(int priceCoin, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, with the multiply done in
        // long.
        return (long) Math.max(priceCoin, 0) * Math.max(count, 1);
    }

    public static int getLevelProgress(long curExp, long preLevelExp, long nextLevelExp) {
        // With an empty or reversed range the result is 100; otherwise, for example, 150 in the
        // range 100 to 300 gives 25, clamped to 0..100.
        if (nextLevelExp <= preLevelExp) return 100;
        long gained = curExp - preLevelExp;
        long total = nextLevelExp - preLevelExp;
        return (int) Math.max(0, Math.min(100, gained * 100 / total));
    }

    protected int computeLikeCountAfterToggle(int current, boolean liked) {
        // The count never drops below zero on unlike.
        if (liked) return current + 1;
        return Math.max(0, current - 1);
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Accepts 2 to 30 seconds, inclusive.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    private boolean isMomentContentValid(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        // Without text at least one image is required; trimmed text may be up to 200 characters.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 200;
    }

    protected String appendImageResizeParam(String url, int maxWidth) {
        // Null, empty or non-positive-width input returns the URL unchanged, so null stays null.
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        // For example, "a.jpg" with width 300 gives "a.jpg?thumb=300", and "a.jpg?x=1" gives
        // "a.jpg?x=1&thumb=300".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "thumb=" + maxWidth;
    }

    private String appendInviteCode(String baseUrl, String inviterUserId) {
        // A missing base URL gives empty text, and a missing inviter returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviterUserId == null || inviterUserId.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "from=" + inviterUserId;
    }

    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less means no limit; a cut name is maxLen characters plus "...".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    protected String[] parseHashTags(String text) {
        // Each tag is the run of ASCII letters, digits or underscores after "#", without the "#";
        // "#a #b_c!" gives ["a", "b_c"], and repeated tags are kept in order.
        if (text == null || text.isEmpty()) return new String[0];
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        List<String> tags = new ArrayList<>();
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getPrivateChatId(String userA, String userB) {
        // The colon-joined id is the same for either argument order.
        if (userA == null || userB == null) return "";
        if (userA.compareTo(userB) < 0) return userA + ":" + userB;
        return userB + ":" + userA;
    }

    public int parseUserLevel(String text) {
        // Null, blank, non-numeric or out-of-range text gives 0; surrounding whitespace is
        // ignored.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches any id with the given prefix, or that one exact id.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    public boolean isMessageRecallable(long sentTime) {
        // Five-minute window, inclusive; a non-positive send time is never recallable.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 5 * 60 * 1000;
    }

    public boolean canRecallMessage(long sentTime) {
        // Uses a two-minute window, against the five minutes in isMessageRecallable.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 2 * 60 * 1000;
    }

    public boolean canSendGreeting(long lastSendTime, int sentToday) {
        // The daily cap is checked first, then a 30-second gap since the last send; a last send
        // time of 0 always passes the gap check.
        if (sentToday >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 30_000;
    }

    private static boolean isValidVerifyCode(String code) {
        // Exactly six characters, each passing Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int calculateProfileCompletion(String nickname, String avatar, String intro, int photoCount) {
        // Scoring: nickname 30, avatar 20, intro 20, and 5 for each photo up to 6, capped at 100;
        // a nickname, an avatar and 3 photos give 30 + 20 + 15 = 65.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        // Unlike the nickname, the avatar and intro must have non-whitespace content to count.
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
}
