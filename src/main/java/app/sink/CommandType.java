/*
 * Lines exchanged over the command channel; each constant's name() is the literal text sent and
 * matched by prefix, so renaming a constant changes the wire protocol.
 */
package app.sink;

public enum CommandType {
  /*
   *    corresponding to key code
   */
  non,
  left_key,
  right_key,
  up_key,
  down_key,
  ok_key,
  menu_key,
  esc_key,
  /*
   *    other
   */
  heartbeat,
  error,
  /*
   *    client to server commands
   */
  connect,
  cancel,
  close,
  /*
   *    server to client replies
   */
  accept,
  refuse,
  busy;

  /**
   * Returns a new array on each call, in declaration order.
   */
  public static CommandType[] getAll() {
    return new CommandType[]{
        non,
        left_key,
        right_key,
        up_key,
        down_key,
        ok_key,
        menu_key,
        esc_key,
        heartbeat,
        error,
        connect,
        cancel,
        close,
        accept,
        refuse,
        busy,
    };
  }
}
