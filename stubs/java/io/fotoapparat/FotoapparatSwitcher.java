// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): switches between cameras,
// keeping the started one started.
package io.fotoapparat;

public class FotoapparatSwitcher {

    private Fotoapparat current;
    private boolean started;

    private FotoapparatSwitcher(Fotoapparat initial) {
        this.current = initial;
    }

    public static FotoapparatSwitcher withDefault(Fotoapparat fotoapparat) {
        return new FotoapparatSwitcher(fotoapparat);
    }

    public void start() {
        current.start();
        started = true;
    }

    public void stop() {
        current.stop();
        started = false;
    }

    public void switchTo(Fotoapparat fotoapparat) {
        if (started) {
            current.stop();
            fotoapparat.start();
        }
        current = fotoapparat;
    }

    public Fotoapparat getCurrentFotoapparat() {
        return current;
    }
}
