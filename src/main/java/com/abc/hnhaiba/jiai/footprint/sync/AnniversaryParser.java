/*
 * Stateless helpers that format profile, membership, chat, gift and post values for display and
 * check simple inputs. Each method depends only on its arguments and, for time-based ones, the
 * system clock or default Calendar. The class has no fields and no method calls another. Several
 * methods share logic with only a different limit or separator: the tag joiners, the expiry texts
 * and the previews.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {

    private String getMemberExpireText(long expire) {
        // A non-positive expire time counts as unset and yields "". Otherwise the date is
        // formatted in the default locale.
        if (expire <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expire));
    }

    protected String buildUserTagText(String[] tags) {
        // Null and blank tags are skipped and the rest are trimmed. They are joined with ", " and
        // the loop stops after three kept tags.
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * 根据点赞状态计算新的点赞数量，取消点赞时最低保持 0。
     */
    public int updatePraiseCount(int praiseCount, boolean praised) {
        return praised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    /**
     * 根据出生时间戳计算当前年龄，未填写生日时返回 0。
     */
    public int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's birthday has not yet come.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // Math.max keeps a birth time in the future from producing a negative age.
        return Math.max(age, 0);
    }

    private boolean isValidVerifyCode(String code) {
        // This check requires exactly four digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    protected String appendInviteCode(String inviteLink, String inviteCode) {
        if (inviteLink == null || inviteLink.isEmpty()) return "";
        // With no invite code the link is returned unchanged. Otherwise '&' or '?' is chosen by
        // whether the link already has a query.
        if (inviteCode == null || inviteCode.isEmpty()) return inviteLink;
        return inviteLink + (inviteLink.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * 计算资料完成度：头像 30 分、昵称 20 分、签名 20 分，标签最多额外 30 分，总分不超过 100。
     */
    public static int calculateProfileCompletion(String avatar, String nickname, String signature, int tagCount) {
        int score = 0;
        // The avatar is not trimmed, so a whitespace-only avatar still scores. The nickname and
        // signature must have non-space text.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Tags add 5 each for up to 6 tags, so 30 points at most. All three fields plus six tags
        // give 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        // A post from a different calendar year gets the full date, even across a new year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A dayDiff of 0 shows HH:mm and 1 shows "yesterday". Anything else, including a negative
        // value for a later date this year, shows MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Average count per month with one decimal place; returns "0" when
     * the month count is not positive.
     */
    public String getAveragePerMonth(int totalSent, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division is rounded to one decimal, so 10 sent over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", totalSent / (float) monthCount);
    }

    private int resolveClosenessLevel(int closeness) {
        // A closeness of 100 passes 10 and 52 but not 277, giving level 2.
        int[] needs = {10, 52, 277, 520, 1314};
        int level = 0;
        for (int i = 0; i < needs.length; i++) {
            if (closeness >= needs[i]) level++;
            else break;
        }
        return level;
    }

    private static long calculateGiftTotal(int count, int price) {
        // Widening to long avoids int overflow. A negative count gives 0, and a price below 1 is
        // raised to 1.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    protected String formatVipExpireDate(long expire) {
        if (expire <= 0) return "";
        // This matches getMemberExpireText apart from the "Expire: " prefix.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expire));
    }

    private static String formatMessageTime(long time) {
        long now = System.currentTimeMillis();
        // A time in the future makes diff negative and shows "just now".
        long diff = now - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        // Partial minutes round up, so 61 s is billed as 2 minutes.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * 生成会话未读角标文案：超过 99 条时统一展示 99+，空未读不展示角标。
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 安全解析礼物数量，空值或非数字时返回 0。
     */
    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isMessageRecallable(long sendTime) {
        // A message can be recalled up to and including 3 minutes (180,000 ms) after sending. A
        // send time in the future gives a negative difference and also counts as recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    private String maskPhoneNumber(String phone) {
        // Null or shorter input is returned unchanged. Otherwise the first 3 and last 4 characters
        // surround "****".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 将最多四个非空用户标签以 " | " 拼接。
     */
    public String joinProfileTags(String[] tags) {
        // Null and blank tags are skipped, and the loop stops after four kept tags.
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    protected String trimMessagePreview(String message) {
        if (message == null) return "";
        String value = message.replace("\n", " ").trim();
        // Newlines become spaces, and text longer than 31 characters keeps its first 31 plus
        // "...".
        return value.length() > 31 ? value.substring(0, 31) + "..." : value;
    }
}
