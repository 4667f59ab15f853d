/*
 * Enumerates printer status codes with human-readable names and maps a numeric code back to its
 * state, falling back to Unknown.
 */
package by.synoza.pks.client.ui.client.printer_fm.enums;

public enum PrinterState{
   Ok(0, "Ок"), Busy(1, "Занят"), OutOfPaper(2, "Нехватка бумаги"), Overheat(3, "Перегрелся"),
   TimeOut(4, "TimeOut"), Malfunction(5, "Неисправен"), NoInstalledFont(6, "Нет установленного шрифта"),
   BufferOverFlow(7, "Переполнен буфер"), Unknown(8, "Неизвестная");


   private int code;

   private String name;

   /**
    * Linear scan over values(); any code outside 0–8, e.g. 42, returns Unknown, as does 8 itself.
    */
   public static PrinterState getByCode(int code){
      for (PrinterState ps : PrinterState.values()){
         if (code == ps.getCode()){
            return ps;
         }
      }
      return Unknown;
   }

   private PrinterState(int code, String name) {
      this.code = code;
      this.name = name;
   }

   public int getCode() {
      return code;
   }

   public String getName() {
      return name;
   }
}
