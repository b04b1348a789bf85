/*
 * Static facade whose native methods call into the Go core, with iniciar also receiving a
 * Plataforma that the core calls back. The class cannot be instantiated, and its static block
 * prepares the bridge before any native call.
 */
package ponte;

import go.Seq;

// Fachada gerada pelo gomobile para o núcleo Go.
public abstract class Ponte {

	static {
		Seq.touch(); // garante o tipo seq registado
		// Runs once, when the class loads, after Seq.touch and before any native method here.
		_init();
	}

	private Ponte() {} // impede instanciação

	private static native void _init();

	/**
	 * Does nothing itself; calling it forces the static block to run.
	 */
	public static void touch() {}

	public static final String Versao = "0.8.0";

	public static native void iniciar(String livePath, String staticPath, String configYAML, Plataforma plataforma);

	public static native void acordar();

	public static native void definirTunel(String tunel);

	public static native void parar();

	public static native String estado();

	// Define a rede padrão do celular.
	public static native void definirRede(String addr, long mtu, String dnsSuffix);

	// Proxy para uma Plataforma implementada do lado Go.
	public static final class proxyPlataforma implements Seq.Proxy, Plataforma {
		private final int refnum;

		public proxyPlataforma(int refnum) {
			this.refnum = refnum;
			// Lets Seq track this proxy as the Java side of Go object refnum.
			Seq.trackGoRef(refnum, this);
		}

		@Override
		public final int incRefnum() {
			// Raises the Go reference count before the refnum is handed back across the bridge.
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		@Override
		public native void log(String msg);

		@Override
		public native String saude();

		@Override
		public native String trocarIP();

		@Override
		public native String vincular(long uid, String txId);
	}

}
