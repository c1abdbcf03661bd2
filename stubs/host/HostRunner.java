/*
 * Does the host platform's part (packages kd.bos.*, kd.tmc.fbp.*), which can't be had here: it
 * reads a user's input file into the bills and BOTP links the host holds in memory, loads each
 * bill of the given entity with only the fields that the validator's getSelector() names (and its
 * pk), calls validate once with the whole batch and prints each bill's error messages.
 *
 * Input, one item a line, values without spaces, ids unique in the file, # starts a comment:
 *   bill <entity> <id> <field>=<value> ...    value: text, true/false, yyyy-MM-dd, or #<id> for another bill
 *   link <source id> <target id>              the target bill was pushed from the source bill
 */
package host;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

public final class HostRunner {

    /** The bills the host holds in memory, by id. */
    public static final Map<Long, DynamicObject> BILLS = new LinkedHashMap<>();
    /** The BOTP links: source bill, pushed bill. */
    public static final List<DynamicObject[]> LINKS = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: <validator class> <input file> <entity>");
            System.exit(2);
        }
        String input = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        run(args[0], input, args[2]).forEach((id, messages) -> {
            String bill = BILLS.get(id).getString("billno") + " (id " + id + ")";
            if (messages.isEmpty()) {
                System.out.println(bill + ": passed");
            }
            messages.forEach(message -> System.out.println(bill + ": " + message));
        });
    }

    /** Validates the bills of that entity in the input; gives each bill's id with its error messages. */
    public static Map<Long, List<String>> run(String validatorClass, String input, String entity) throws Exception {
        read(input);
        AbstractTmcBizOppValidator validator = (AbstractTmcBizOppValidator) Class.forName(validatorClass).getDeclaredConstructor().newInstance();
        List<String> selector = validator.getSelector();
        List<ExtendedDataEntity> batch = new ArrayList<>();
        for (DynamicObject bill : BILLS.values()) {
            if (bill.getDataEntityType().getName().equals(entity)) {
                DynamicObject loaded = new DynamicObject(entity);
                loaded.set("id", bill.getPkValue());
                selector.forEach(field -> loaded.set(field, bill.get(field)));
                batch.add(new ExtendedDataEntity(loaded));
            }
        }
        validator.validate(batch.toArray(new ExtendedDataEntity[0]));
        Map<Long, List<String>> messages = new LinkedHashMap<>();
        batch.forEach(e -> messages.put((Long) e.getDataEntity().getPkValue(), validator.getErrorMessages(e)));
        return messages;
    }

    /** Replaces the bills and links in memory with those of the input. */
    public static void read(String input) throws ParseException {
        BILLS.clear();
        LINKS.clear();
        String[] lines = input.split("\\R");
        for (String line : lines) {
            String[] words = words(line);
            if (words[0].equals("bill")) {
                DynamicObject bill = new DynamicObject(words[1]);
                bill.set("id", Long.valueOf(words[2]));
                BILLS.put(Long.valueOf(words[2]), bill);
            }
        }
        for (String line : lines) {
            String[] words = words(line);
            if (words[0].equals("bill")) {
                DynamicObject bill = bill(words[2]);
                for (int i = 3; i < words.length; i++) {
                    String[] field = words[i].split("=", 2);
                    bill.set(field[0], value(field[1]));
                }
            } else if (words[0].equals("link")) {
                LINKS.add(new DynamicObject[] {bill(words[1]), bill(words[2])});
            } else if (!words[0].isEmpty()) {
                throw new IllegalArgumentException("not a bill or link: " + line);
            }
        }
    }

    private static String[] words(String line) {
        return line.replaceAll("^\\s*#.*", "").trim().split("\\s+");
    }

    private static Object value(String text) throws ParseException {
        if (text.startsWith("#")) {
            return bill(text.substring(1));
        }
        if (text.equals("true") || text.equals("false")) {
            return Boolean.valueOf(text);
        }
        if (text.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text);
        }
        return text;
    }

    private static DynamicObject bill(String id) {
        DynamicObject bill = BILLS.get(Long.valueOf(id));
        if (bill == null) {
            throw new IllegalArgumentException("no bill with id " + id);
        }
        return bill;
    }
}
