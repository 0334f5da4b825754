/*
 * Stateless presentation helpers for profile, VIP, greeting, tag, phone and message screens; no
 * fields are shared and each method stands alone. Time-based checks read System.currentTimeMillis
 * or Calendar and format with the default locale and time zone, so results depend on the device
 * clock and settings. Several near-duplicates differ only in a limit, such as 3 versus 4 tags and
 * 20 versus 5 daily greetings.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {
    public static int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        // Both calendars use the default time zone, so the year boundary follows the device
        // setting.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        // Subtracts one when this year's month and day are still before the birth month and day. A
        // future birth time clamps to 0.
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) age--;
        return Math.max(age, 0);
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // A new formatter is built on each call with the default locale and zone; a non-positive
        // time gives "".
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 当前等级经验进度百分比 (0~100)
    private int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        // Guards the division when the level span is empty or inverted.
        if (nextLevelExp <= levelStartExp) return 100;
        // Progress is scaled and clamped: start 100, next 300 and current 250 give 150 * 100 / 200
        // = 75.
        return (int) Math.max(0L, Math.min(100L, (currentExp - levelStartExp) * 100L / (nextLevelExp - levelStartExp)));
    }

    // 打招呼节流（10秒冷却）
    protected boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // The daily cap wins over the cooldown; a lastSendTime of 0 makes the elapsed time large
        // enough to pass.
        if (todaySendCount >= 20) return false;
        return (System.currentTimeMillis() - lastSendTime) >= 10 * 1000;
    }

    // 标签格式化展示（最多3个）
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            // Blank or null tags are skipped and do not count toward the 3.
            if (count >= 3) break;
        }
        return sb.toString();
    }

    // 会员三天内到期时提醒
    protected boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // 259200000 ms is 3 days; an already expired time returns false.
        return left > 0 && left <= 259200000L;
    }

    public int calculateDiscountPrice(int price, int discount) {
        int rate = Math.max(0, Math.min(100, discount));
        return price * rate / 100;
    }

    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // A tag stops at the first character outside ASCII letters, digits and underscore:
        // "#trip_1 #go!" gives "trip_1" and "go", and a lone "#" is ignored.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }

    // 动态点赞数更新（单次增量1）
    public int updatePraiseCount(int curLikeCount, boolean isLike) {
        if (isLike) return curLikeCount + 1;
        // Unliking floors at 0.
        return Math.max(0, curLikeCount - 1);
    }

    // 电话掩码：保留前3位和后4位，中间为四个星号
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Null and strings shorter than 7 come back unchanged; "13812345678" gives "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatConversationTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A future time gives a negative diff and so "just now"; 90 minutes gives "1 h ago".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        // Past 24 hours, the date shows without a year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long current = System.currentTimeMillis();
        return (current - sendTime) <= 120 * 1000;
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 会员剩余天数展示
    private int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds up to whole days, so 1 ms left counts as 1.
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    /**
     * 校验验证码是否为4位数字
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 用户标签展示（最多4个）
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private boolean isGreetCooldownFinished(long lastSendTime, int todaySendCount) {
        // The cap here is 5 per day, followed by the same 10-second cooldown.
        if (todaySendCount >= 5) return false;
        return (System.currentTimeMillis() - lastSendTime) >= 10 * 1000;
    }

    // 通知摘要：最多30字，超长加...
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        int limit = 30;
        // Text of 30 characters or fewer passes unchanged after newline replacement and trimming.
        if (text.length() <= limit) return text;
        return text.substring(0, limit) + "...";
    }

    private int computeLikeCountAfterToggle(int curLikeCount, boolean isLike) {
        if (isLike) return curLikeCount + 1;
        return Math.max(0, curLikeCount - 1);
    }

    private boolean checkRecordDuration(long duration) {
        // Inclusive from 1000 to 30000.
        return duration >= 1000 && duration <= 30 * 1000;
    }
}
