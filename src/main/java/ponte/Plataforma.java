/*
 * Callback interface implemented on the Android side; the Go core calls its methods, three
 * returning strings.
 */
package ponte;

// Gerado pelo gomobile. Interface que a plataforma (Android) implementa e o núcleo
// Go chama de volta.
public interface Plataforma {
	// Recebe mensagens de diagnóstico do motor.
	void log(String msg);

	String saude();

	String trocarIP();

	String vincular(long uid, String txId);
}
