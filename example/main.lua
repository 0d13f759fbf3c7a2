local flashlight = require "plugin.flashlight"

print("on", flashlight.on())
print("on again", flashlight.on())
print("off", flashlight.off())
print("off again", flashlight.off())
