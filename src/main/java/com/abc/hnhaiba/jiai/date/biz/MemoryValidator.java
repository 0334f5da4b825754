/*
 * Stateless helpers that turn raw timestamps, counts and strings into display text, price totals
 * and yes/no checks for chat, gifts, calls, membership and profile screens. The methods hold no
 * fields and none calls another, so each can be changed on its own. The ones that read the system
 * clock give results that depend on the moment of the call.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {

    /** 计算会员剩余天数（向上取整） */
    public int calculateVipLeftDays(long expireTime) {
        // Milliseconds left are ceiling-divided by the 86,400,000 ms in a day, so any partial day
        // counts as a whole one: 1 ms left gives 1, and one day plus 1 ms gives 2.
        long left = expireTime - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + 86400000 - 1) / 86400000);
    }

    /** 对称私聊会话ID */
    private static String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Lexicographic ordering gives the same id whichever user comes first, so ("b","a") and
        // ("a","b") both give "a:b".
        return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1;
    }

    /** 验证打招呼冷却 */
    protected boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Five or more sends block greeting no matter how much time has passed; below that, at
        // least 10 seconds must have gone by since the last send.
        if (sendCount >= 5) return false;
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 10000;
    }

    /** 验证验证码：4位数字 */
    protected boolean checkSmsCode(String code) {
        // Exactly four characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 会话ID生成（双向一致） */
    private static String buildConversationKey(String myUserId, String otherUserId) {
        if (myUserId == null || otherUserId == null) return "";
        // Same symmetric ordering as getPrivateChatId but joined with "_", so the two ids for one
        // pair differ.
        return myUserId.compareTo(otherUserId) < 0 ?
                myUserId + "_" + otherUserId : otherUserId + "_" + myUserId;
    }

    /** 计算礼物价格 */
    public long getGiftCoinCost(int quantity, int unitPrice) {
        // A negative quantity counts as zero and the unit price is floored at 1; the cast before
        // multiplying keeps 100,000 × 100,000 at 10,000,000,000 instead of wrapping.
        return Math.max(quantity, 0) * (long) Math.max(unitPrice, 1);
    }

    /** 说说发布：最多140字，无文字时至少一张图 */
    public static boolean isMomentContentValid(String content, int imageCount) {
        // Trimming first means whitespace-only text counts as empty and then needs an image; any
        // real text is limited to 140 chars whatever the image count.
        String realContent = content == null ? "" : content.trim();
        if (realContent.isEmpty()) return imageCount > 0;
        return realContent.length() <= 140;
    }

    /** 安全格式化通话时长 */
    protected String formatCallDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        // Hours are shown only when nonzero: 3725 seconds gives "1:02:05", and 65 gives "01:05".
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        return hour > 0 ?
                String.format(Locale.US, "%d:%02d:%02d", hour, minute, second) :
                String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /** 格式化在线状态 */
    protected String formatLastActiveTime(long lastTime) {
        // Whole minutes, truncated: 9 gives "Online", 125 gives "Active 2 h ago", and 1440 or more
        // gives "Offline".
        long min = (System.currentTimeMillis() - lastTime) / 60000;
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 1440) return "Active " + (min/60) + " h ago";
        return "Offline";
    }

    /** 消息预览截断 */
    public static String trimMessagePreview(String text) {
        if (text == null) return "";
        // Newlines become spaces so the preview stays on one line; text over 12 chars keeps its
        // first 12 plus "...".
        text = text.replace("\n", " ").trim();
        return text.length() > 12 ? text.substring(0, 12) + "..." : text;
    }

    /** 安全解析礼物数量 */
    private int parseGiftCount(String input) {
        // Null, blank or non-numeric input falls back to 1; zero and negative numbers are returned
        // as parsed.
        if (input == null || input.trim().isEmpty()) return 1;
        try { return Integer.parseInt(input.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    /** 计算通话费用：向上取整 */
    private long getMinuteCharge(int duration, int pricePerMin) {
        if (duration <= 0 || pricePerMin <= 0) return 0;
        // Partial minutes round up, so 61 seconds bills 2 minutes.
        int minutes = (duration + 59) / 60;
        return minutes * (long) pricePerMin;
    }

    /** 格式化会员到期日期 */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Formats with the default locale and time zone, so the shown day depends on device
        // settings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /** 通知徽章文本：>99显示99+ */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /** 生成分享链接 */
    public static String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + shareCode;
    }

    /** 在H5链接追加邀请码 */
    public String appendInviteCode(String url, String inviteUserId) {
        if (url == null || url.isEmpty()) return "";
        if (inviteUserId == null || inviteUserId.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "from=" + inviteUserId;
    }

    /** 格式化用户标签（最多5个） */
    public static String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            if (++count >= 5) break;
        }
        return builder.toString();
    }

    /** 计算折扣后价格 */
    private static int calculateDiscountPrice(int oriPrice, int discount) {
        // The discount is a percentage clamped to 0..100; price 199 at 85 gives 16915 / 100 = 169
        // by integer division.
        return oriPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /** 距离显示：<1000显示米，≥1000显示公里 */
    private String formatDistance(double distance) {
        if (distance < 0) return "";
        // Metres are truncated (999.9 gives "999m"); 1500 gives "1.5km".
        return distance < 1000 ? (int) distance + "m" :
                String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /** 分页是否可加载更多 */
    public static boolean canLoadMore(int currentCount, int totalCount) {
        // A zero or negative total never allows loading more.
        return totalCount > 0 && currentCount < totalCount;
    }
}
