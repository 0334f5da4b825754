/*
 * Stateless helpers for input checks (nickname, SMS code, record length, content length) and
 * display text (tags, hashtags, profile score, durations, distances, prices, URLs and online
 * status). No fields are shared and no method calls another. The online-status and recall checks
 * compare against the system clock, so their answers depend on when they run. Null, blank or
 * negative inputs mostly map to an empty string, zero or false rather than an exception.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {

    /** 昵称合法性校验 */
    private boolean isValidNickname(String nickname){
        // After trimming, a nickname must be 1 to 12 characters made only of ASCII letters, digits
        // and underscores. Inner spaces and non-ASCII letters therefore fail.
        if(nickname == null){
            return false;
        }
        String name = nickname.trim();
        return name.length() >= 1 && name.length() <= 12
                && name.matches("[A-Za-z0-9_]+");
    }

    /** 会员过期时间格式化 */
    private String formatVipExpireDate(long expireTime){
        if(expireTime <= 0){
            return "";
        }
        // Formats with the default locale and time zone. A non-positive time yields an empty
        // string instead of a date near the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /** 用户标签拼接(最多4个) */
    private String joinProfileTags(String[] tags){
        // Blank and null tags are skipped without using a slot. Kept tags are trimmed and joined
        // by " / ", and the loop stops after the fourth.
        if(tags == null || tags.length == 0){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for(String tag : tags){
            if(tag == null || tag.trim().isEmpty()){
                continue;
            }
            if(count > 0){
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if(count >= 4){
                break;
            }
        }
        return sb.toString();
    }

    /** 资料完整度打分 */
    public int calculateProfileCompletion(String nickname, String avatar, String bio, int tagCount){
        int score = 0;
        // The nickname is not trimmed before the check, so a whitespace-only nickname still earns
        // its 30 points, while a blank avatar or bio earns nothing.
        if(nickname != null && !nickname.isEmpty()){
            score += 30;
        }
        if(avatar != null && !avatar.trim().isEmpty()){
            score += 20;
        }
        if(bio != null && !bio.trim().isEmpty()){
            score += 20;
        }
        // Tags add 5 each up to six. The highest total here is 100: the nickname at 30, two fields
        // at 20 plus six tags at 5.
        score += Math.min(tagCount, 6) * 5;
        // A negative tagCount lowers the score, e.g. -2 subtracts 10. The min keeps the result at
        // or below 100.
        return Math.min(score, 100);
    }

    /** 身高体重格式 */
    protected String formatHeightWeight(int height, int weight){
        StringBuilder sb = new StringBuilder();
        // The separator is added only when height text already exists: 170 and 60 give "170cm |
        // 60kg", 0 and 60 give "60kg", and two non-positive values give an empty string.
        if(height > 0){
            sb.append(height).append("cm");
        }
        if(weight > 0){
            if(sb.length() > 0){
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 星座映射 */
    public static String getConstellation(int month, int day){
        if(month < 1 || month > 12){
            return "";
        }
        // Each value is the first day of the next sign in that month: 3/20 is before 21 and gives
        // Pisces, while 3/21 moves on to Aries.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        return names[day < days[month - 1] ? month - 1 : month % 12];
    }

    /** 访客数格式化 */
    protected String formatVisitorCount(int count){
        // Non-positive counts display "0". For example, 1500 gives "1.5k" and 12000 gives "1.2w".
        if(count <= 0){
            return "0";
        }
        if(count < 1000){
            return String.valueOf(count);
        }
        if(count < 10000){
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 语音时长格式化 */
    private String formatVoiceDuration(int seconds){
        // Negative input clamps to zero. The hour field appears only when it is non-zero, so 65
        // gives "01:05" and 3725 gives "1:02:05".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 距离格式化 */
    private String formatDistance(double meters){
        // Below a kilometre the meters are truncated, not rounded, so 999.9 gives "999m". From
        // 1000 one decimal of kilometres is shown, e.g. 1234 gives "1.2km".
        if(meters < 0){
            return "";
        }
        if(meters < 1000){
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /** 是否官方账号 */
    public boolean isOfficialAccount(String accid){
        // An id counts as official if it has the system_ prefix or equals the one fixed id. Null
        // and empty ids are rejected first.
        return accid != null && !accid.isEmpty()
                && (accid.startsWith("system_") || "10000".equals(accid));
    }

    /** 图片地址追加缩放参数 */
    private static String appendImageResizeParam(String url, int width){
        // The width goes into a resize query parameter, joined with & when the URL already has a
        // query. Invalid input returns the URL as given, including null.
        if(url == null || url.isEmpty() || width <= 0){
            return url;
        }
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "x-oss-process=image/resize,w_" + width;
    }

    /** 短信验证码校验 */
    private boolean checkSmsCode(String code){
        // Requires exactly four characters, each passing Character.isDigit. That test also accepts
        // digits from scripts other than 0–9.
        if(code == null || code.length() != 4){
            return false;
        }
        for(int i = 0; i < code.length(); i++){
            if(!Character.isDigit(code.charAt(i))){
                return false;
            }
        }
        return true;
    }

    /** 在线状态文本 */
    private static String getOnlineStatusText(long lastOnlineTime){
        // Elapsed time is floored to whole minutes. Under 10 shows Online, under 60 shows minutes,
        // under a day shows whole hours (90 minutes gives "1 h ago"), and anything longer shows
        // Offline. A future timestamp gives a negative difference and so reads as Online.
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000L;
        if(diffMinutes < 10){
            return "Online";
        }
        if(diffMinutes < 60){
            return "Active " + diffMinutes + " min ago";
        }
        if(diffMinutes < 1440){
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /** 动态正文长度校验 */
    private boolean isMomentContentValid(String content, int imageCount){
        // A post without text needs at least one image. With text, the trimmed length may be at
        // most 140.
        String text = content == null ? "" : content.trim();
        if(text.isEmpty()){
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /** 解析话题标签 */
    protected String[] parseHashTags(String content){
        if(content == null || content.isEmpty()){
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures each run of ASCII letters, digits or underscores after a #, without the #
        // itself: "hi #a #b_c!" yields {"a", "b_c"}. A # followed by any other character is
        // ignored.
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while(matcher.find()){
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 价格格式化(去掉多余的.00) */
    private String formatPriceText(long priceCents){
        // Cents become a two-decimal string, and only a trailing ".00" is removed: 2000 gives
        // "20", while 1990 stays "19.90".
        String text = String.format(Locale.US, "%.2f", priceCents / 100.0);
        if(text.endsWith(".00")){
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /** 分享链接追加code参数 */
    public String buildShareLink(String link, String code){
        // A null or empty link gives an empty string, and a missing code returns the link
        // unchanged. Otherwise the code is appended as-is after ? or &, depending on whether a
        // query already exists.
        if(link == null || link.isEmpty()){
            return "";
        }
        if(code == null || code.isEmpty()){
            return link;
        }
        String joiner = link.contains("?") ? "&" : "?";
        return link + joiner + "code=" + code;
    }

    /** 消息是否可撤回(3分钟内) */
    protected boolean isMessageRecallable(long messageTime){
        if(messageTime <= 0){
            return false;
        }
        // The window is inclusive: a message exactly 180,000 ms (3 minutes) old can still be
        // recalled. Non-positive times never can.
        return System.currentTimeMillis() - messageTime <= 180000L;
    }

    /** 图片网格列数 */
    public static int getImageGridSpan(int imageCount){
        // Up to one image uses one column, exactly two or four images use two, and every other
        // count uses three.
        if(imageCount <= 1){
            return 1;
        }
        if(imageCount == 2 || imageCount == 4){
            return 2;
        }
        return 3;
    }

    /** 录音时长校验 */
    public boolean checkRecordDuration(long durationMs){
        // Accepts recordings of 2 to 60 seconds inclusive, given in milliseconds.
        return durationMs >= 2000L && durationMs <= 60000L;
    }
}
