/*
 * Formats and checks small display values: counts, durations, ages, dates, URLs with an appended
 * query parameter, and hashtag lists pulled from text. The class has no fields, so every method
 * works only on its arguments, and no method calls another, so they can be used in any order. Some
 * results depend on the moment of the call, because they read the system clock or a
 * default-time-zone Calendar. Date patterns use the default locale, while number patterns use
 * Locale.US so the decimal mark is always a dot.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {

        /**
         * True only while a positive total is still above the loaded count: 20 of 45 gives true,
         * 45 of 45 gives false, and any non-positive total gives false.
         */
        public boolean hasMoreData(int loaded, int total) {
            return total > 0 && loaded < total;
        }

        /**
         * Adds only the positive parts and puts the separator in only when both exist: 170 and 60
         * give "170cm | 60kg", 0 and 60 give "60kg", and two non-positive values give an empty
         * string.
         */
        private static String formatHeightWeight(int height, int weight) {
            StringBuilder builder = new StringBuilder();
            if (height > 0) builder.append(height).append("cm");
            if (weight > 0) {
                if (builder.length() > 0) builder.append(" | ");
                builder.append(weight).append("kg");
            }
            return builder.toString();
        }

        /**
         * Allows a send only while fewer than five were sent today and at least 10,000 ms have
         * passed since lastSendTime by the current clock; a lastSendTime of 0 always passes the
         * time check.
         */
        public boolean canSendGreeting(long lastSendTime, int todaySent) {
            if (todaySent >= 5) return false;
            return System.currentTimeMillis() - lastSendTime >= 10000;
        }

        /**
         * Null or any length other than six fails before the loop; after that, every character
         * must satisfy Character.isDigit, which also accepts Unicode digits outside 0-9.
         */
        public static boolean checkSmsCode(String code) {
            if (code == null || code.length() != 6) return false;
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) return false;
            }
            return true;
        }

        /**
         * Chooses the unit by range: 999 stays "999", 1500 gives 1500 / 1000 = "1.5k", and 25000
         * gives 25000 / 10000 = "2.5w"; rounding to one decimal turns 9999 into "10.0k".
         */
        private String formatCommentCount(int commentCount) {
            if (commentCount <= 0) return "0";
            if (commentCount < 1000) return String.valueOf(commentCount);
            if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
            return String.format(Locale.US, "%.1fw", commentCount / 10000f);
        }

        /**
         * Collects, in order of appearance and keeping duplicates, the run of ASCII letters,
         * digits and underscores after each '#': "#go and #go_2!" gives ["go", "go_2"]. A lone "#"
         * gives nothing, and the pattern is compiled again on every call.
         */
        private static String[] extractTopicTags(String content) {
            if (content == null || content.isEmpty()) return new String[0];
            List<String> tags = new ArrayList<>();
            Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) tags.add(matcher.group(1));
            return tags.toArray(new String[0]);
        }

        /**
         * Both bounds are inclusive: 2000 and 15000 ms pass, while 1999 and 15001 fail.
         */
        public static boolean isVoiceDurationValid(long durationMillis) {
            return durationMillis >= 2000 && durationMillis <= 15000;
        }

        /**
         * Chooses "&" when the URL already holds a "?", otherwise "?": "a/b" with "X1" gives
         * "a/b?from=X1". The code is appended as given, without URL encoding.
         */
        private static String appendInviteCode(String originUrl, String inviteCode) {
            if (originUrl == null || originUrl.isEmpty()) return "";
            if (inviteCode == null || inviteCode.isEmpty()) return originUrl;
            return originUrl + (originUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
        }

        /**
         * Both calendars use the default time zone; a birthday in the future gives a negative year
         * difference, which the final clamp turns into 0.
         */
        private int getAgeFromBirthday(long birthday) {
            if (birthday <= 0) return 0;
            Calendar now = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.setTimeInMillis(birthday);
            int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
            // Lowers the plain year difference by one when this year's birthday, compared by month
            // and day, has not been reached yet.
            if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) age--;
            return Math.max(age, 0);
        }

        /**
         * A negative price counts as 0 and an amount below 1 counts as 1, so price 500 with amount
         * 0 gives 500. The long cast comes before the multiplication, so the product cannot
         * overflow int.
         */
        public static long calculateGiftTotal(int singlePrice, int amount) {
            return (long) Math.max(singlePrice, 0) * Math.max(amount, 1);
        }

        /**
         * Keeps the first three and last four characters around "****": "13812345678" gives
         * "138****5678". Null, or fewer than seven characters, comes back unchanged.
         */
        public static String formatDisplayPhone(String phone) {
            if (phone == null || phone.length() < 7) return phone;
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }

        /**
         * Non-positive times give ""; any other time is printed as year.month.day in the default
         * time zone after "Expire: ".
         */
        private String getMemberExpireText(long expireTime) {
            if (expireTime <= 0) return "";
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            return "Expire: " + format.format(new Date(expireTime));
        }

        /**
         * Null, empty or a non-positive width returns the input unchanged; otherwise the width
         * segment is joined with "&" or "?" by the same rule used for the invite code.
         */
        protected String buildThumbnailUrl(String originUrl, int width) {
            if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
            return originUrl + (originUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
        }

        /**
         * Negative inputs count as 0, so offset -5 with page size 20 gives 20.
         */
        public static int getNextPageOffset(int currentOffset, int pageSize) {
            return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
        }

        /**
         * Uses integer division within the range: 150 in 100..300 gives 50 * 100 / 200 = 25.
         * Values outside the range clamp to 0 or 100, and an empty or inverted range reports 100.
         */
        private int getLevelProgress(long currentExp, long levelMin, long levelMax) {
            if (levelMax <= levelMin) return 100;
            long progress = (currentExp - levelMin) * 100 / (levelMax - levelMin);
            return (int) Math.max(0, Math.min(100, progress));
        }

        protected String[] parseHashTags(String content) {
            if (content == null || content.isEmpty()) return new String[0];

            List<String> tags = new ArrayList<>();
            Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
            Matcher matcher = pattern.matcher(content);

            while (matcher.find()) {
                tags.add(matcher.group(1));
            }

            return tags.toArray(new String[0]);
        }

        /**
         * Liking adds one with no upper limit; unliking subtracts one but never drops below 0.
         */
        private static int computeLikeCountAfterToggle(int currentCount, boolean targetLike) {
            if (targetLike) return currentCount + 1;
            return Math.max(0, currentCount - 1);
        }

        /**
         * Negative input counts as 0. 75 gives "01:15" and 3725 gives "1:02:05"; hours appear only
         * when nonzero and are not padded.
         */
        protected String formatVoiceDuration(int seconds) {
            int safeSeconds = Math.max(seconds, 0);
            int hour = safeSeconds / 3600;
            int minute = safeSeconds % 3600 / 60;
            int sec = safeSeconds % 60;
            if (hour > 0) {
                return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
            }
            return String.format(Locale.US, "%02d:%02d", minute, sec);
        }

        /**
         * Scales the total to a 30-day rate in float: 45 gifts over 60 days gives 45 * 30 / 60 =
         * "22.5". Zero or negative days give "0".
         */
        public static String calculateMonthlyAverage(int totalGifts, int vipDays) {
            if (vipDays <= 0) return "0";
            return String.format(Locale.US, "%.1f", (float) totalGifts * 30 / vipDays);
        }

        /**
         * Compares calendar fields in the default zone: another year shows the full date, the same
         * day of year shows HH:mm, and a day-of-year difference of exactly 1 shows "yesterday".
         * Any other difference, including a negative one for a later date this year, shows MM-dd.
         */
        private static String getPostTimeText(long timestamp) {
            Calendar now = Calendar.getInstance();
            Calendar postTime = Calendar.getInstance();
            postTime.setTimeInMillis(timestamp);
            if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
            }
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
            if (dayDiff == 1) return "yesterday";
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

    }
